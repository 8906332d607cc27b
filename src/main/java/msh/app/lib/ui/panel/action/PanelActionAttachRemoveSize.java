/*
 * Panel for the parameters of an AttachRemoveSizeActionDesc: a comparison type, a non-negative
 * size and a size unit. The constructor builds the layout, fills both combo boxes, selects the
 * values from the given description and broadcasts the OK state. The comparison list holds
 * ComboBoxItem wrappers, so selection and read-back go through their type. getDesc builds a new
 * description from the current selections, and OK is always enabled.
 */
package msh.app.lib.ui.panel.action;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.action.desc.AttachRemoveSizeActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

/**
 * Attachments removing parameters dialog.
 */
public class PanelActionAttachRemoveSize extends AbstractDescPanel<IActionDesc> {

    private static final long serialVersionUID = -3706790467153434418L;
    
    private JComboBox wndComboBoxCompare;
    private JSpinner wndSpinnerValue;
    private JComboBox wndComboBoxUnit;
    
    /**
     * Combobox item that keeps comparison type and prints it with toStringFull method.
     */
    private class ComboBoxItem
    {
        /**
         * The wrapped comparison type, which is also what equals compares.
         */
        private ComparisonType type;
        
        public ComboBoxItem(ComparisonType type)
        {
            this.type = type;
        }
        
        @Override
        public String toString() {
            // The combo box shows toStringFull() of the type instead of the enum's own toString.
            return type.toStringFull();
        }
        
        public ComparisonType getType() {
            return type;
        }
        
        @Override
        public boolean equals(Object obj){
            // When the other object is not a ComboBoxItem, the check falls back to identity, so it
            // can never match an item.
            if (!(obj instanceof ComboBoxItem))
                return super.equals(obj);
            
            ComboBoxItem oth = (ComboBoxItem)obj;
            // Types are compared with ==, so a new ComboBoxItem for GE equals the GE item already
            // in the list, which lets setSelectedItem find it.
            return oth.getType() == type;
        }
    }
    
    public PanelActionAttachRemoveSize(AttachRemoveSizeActionDesc desc)
    {
        //
        // Create GUI.
        //
        JLabel lblNewLabel = new JLabel("Compare:");
        
        wndSpinnerValue = new JSpinner();
        // A Long model with a minimum of 0 and no maximum; getDesc's cast to Long depends on this.
        wndSpinnerValue.setModel(new SpinnerNumberModel(new Long(0), new Long(0), null, new Long(1)));
        wndComboBoxCompare = new JComboBox();
        
        JLabel lblNewLabel_1 = new JLabel("Size:");
        
        wndComboBoxUnit = new JComboBox();
        GroupLayout groupLayout = new GroupLayout(this);
        // The comparison box is held at 145 pixels, the spinner at 80 pixels, and the unit box
        // fills the rest of the width.
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblNewLabel)
                        .addComponent(lblNewLabel_1))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addGroup(groupLayout.createSequentialGroup()
                            .addComponent(wndSpinnerValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .addGap(12)
                            .addComponent(wndComboBoxUnit, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(wndComboBoxCompare, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(1, Short.MAX_VALUE))
        );
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblNewLabel)
                        .addComponent(wndComboBoxCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblNewLabel_1)
                        .addComponent(wndSpinnerValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(wndComboBoxUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(1, Short.MAX_VALUE))
        );
        setLayout(groupLayout);

        //
        // Initialize GUI.
        //
        wndComboBoxUnit.addItem(SizeUnit.B);
        wndComboBoxUnit.addItem(SizeUnit.KB);
        wndComboBoxUnit.addItem(SizeUnit.MB);
        wndComboBoxUnit.addItem(SizeUnit.GB);
        
        // Six comparison types are offered in this order, and the first one, GE, is shown until a
        // selection is made.
        wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.GE));
        wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.GT));
        wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.LE));
        wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.LT));
        wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.EQ));
        wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.NE));
        
        // A fresh wrapper is enough here because equals compares only the type; desc must not be
        // null, since it is used without a check.
        wndComboBoxCompare.setSelectedItem(new ComboBoxItem(desc.getCmp()));
        wndComboBoxUnit.setSelectedItem(desc.getUnit());
        // The spinner's minimum is 0, so the description's size has to be non-negative to be
        // accepted.
        wndSpinnerValue.setValue(desc.getSize());
        
        update();
    }

    @Override
    public IActionDesc getDesc() {
        long size = (Long)wndSpinnerValue.getValue();
        // The list only ever holds ComboBoxItem objects, so this cast holds, and the item's type
        // is what the new description receives.
        ComboBoxItem item = (ComboBoxItem)wndComboBoxCompare.getSelectedItem();
        return new AttachRemoveSizeActionDesc(
                size,
                (SizeUnit)wndComboBoxUnit.getSelectedItem(),
                item.getType());
    }

    @Override
    public String getDescription() {
        return "Enter attachments size parameters that will be removed.";
    }

    @Override
    public String getWindowTitle() {
        return "Remove Attachments";
    }

    @Override
    public void update() {
        //
        // Do nothing until the controls have been created.
        //
        if (wndComboBoxCompare == null)
            return;
        
        DescPanelEvent event = new DescPanelEvent(this);
        
        //
        // Do any checks if needed.
        //
        event.enableButtonOK = true;
        
        fireUpdateControlsEvent( event );
    }
}
