/*
 * Panel for the parameters of an AttachCompressActionDesc: a non-negative size value with a unit,
 * and two text fields holding names and types of attachments to skip. The constructor builds the
 * layout, fills the unit list, copies the values from the given description into the controls and
 * then broadcasts the OK state. getDesc reads the controls back into a new
 * AttachCompressActionDesc. OK is always enabled, because no input is rejected.
 */
package msh.app.lib.ui.panel.action;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

import msh.app.lib.SizeUnit;
import msh.app.lib.action.desc.AttachCompressActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

/**
 * Attachments compression parameters dialog.
 */
public class PanelActionAttachCompress extends AbstractDescPanel<IActionDesc> {

    private static final long serialVersionUID = -3706790467153434418L;
    
    private JSpinner wndSpinnerValue;
    private JComboBox wndComboBoxUnit;
    private JTextField wndTextFieldSkipName;
    private JTextField wndTextFieldSkipType;
    
    public PanelActionAttachCompress(AttachCompressActionDesc desc)
    {
        //
        // Create GUI.
        //
        wndSpinnerValue = new JSpinner();
        // The model works on Long values with a minimum of 0, no maximum and a step of 1, which is
        // what lets getDesc cast the spinner value to Long.
        wndSpinnerValue.setModel(new SpinnerNumberModel(new Long(0L), new Long(0L), null, new Long(1L)));
        
        JLabel lblNewLabel_1 = new JLabel("Size:");
        
        wndComboBoxUnit = new JComboBox();
        
        JLabel lblNewLabel = new JLabel("Skip attachments by name:");
        
        wndTextFieldSkipName = new JTextField();
        wndTextFieldSkipName.setColumns(10);
        
        JLabel lblNewLabel_2 = new JLabel("Skip attachments by type:");
        
        wndTextFieldSkipType = new JTextField();
        wndTextFieldSkipType.setColumns(10);
        GroupLayout groupLayout = new GroupLayout(this);
        // The size row places the spinner 80 pixels wide and the unit box 51 pixels wide; the two
        // skip fields stretch from 1 pixel to the full width.
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(groupLayout.createSequentialGroup()
                            .addComponent(lblNewLabel_1)
                            .addGap(46)
                            .addComponent(wndSpinnerValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .addGap(12)
                            .addComponent(wndComboBoxUnit, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(1, Short.MAX_VALUE))
                        .addGroup(groupLayout.createSequentialGroup()
                            .addComponent(lblNewLabel)
                            .addContainerGap(1, Short.MAX_VALUE))
                        .addGroup(groupLayout.createSequentialGroup()
                            .addComponent(lblNewLabel_2)
                            .addContainerGap(1, Short.MAX_VALUE))
                        .addGroup(GroupLayout.Alignment.TRAILING, groupLayout.createSequentialGroup()
                            .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(wndTextFieldSkipType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
                                .addComponent(wndTextFieldSkipName, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE))
                            .addContainerGap())))
        );
        // The size label, spinner and unit box are lined up on their baseline, and the last gap
        // takes any spare height.
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblNewLabel_1)
                        .addComponent(wndSpinnerValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(wndComboBoxUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(lblNewLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(wndTextFieldSkipName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(lblNewLabel_2)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(wndTextFieldSkipType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
        
        // desc is used without a null check, so this constructor needs a non-null description; a
        // non-editable JComboBox leaves its selection unchanged when the item is not in its list.
        wndComboBoxUnit.setSelectedItem(desc.getUnit());
        wndSpinnerValue.setValue(desc.getValue());
        wndTextFieldSkipName.setText(desc.getSkipFileName());
        wndTextFieldSkipType.setText(desc.getSkipFileType());
        
        // Sends the initial OK state; only listeners already registered at this point receive it.
        update();
    }

    @Override
    public IActionDesc getDesc() {
        // Unboxing relies on the spinner model producing Long values, which the model set in the
        // constructor guarantees.
        long value = (Long)wndSpinnerValue.getValue();
        SizeUnit unit = (SizeUnit)wndComboBoxUnit.getSelectedItem();
        // Both skip values are trimmed, so text made only of spaces becomes an empty string.
        String skipName = wndTextFieldSkipName.getText().trim();
        String skipType = wndTextFieldSkipType.getText().trim();
        // A new description is returned on every call; the one given to the constructor is not
        // changed.
        return new AttachCompressActionDesc(value, unit, skipName, skipType);
    }

    @Override
    public String getDescription() {
        return "Enter parameters needed for compressing attachments.";
    }

    @Override
    public String getWindowTitle() {
        return "Compress Attachments";
    }

    @Override
    public void update() {
        //
        // Do nothing until the controls have been created.
        //
        if (wndSpinnerValue == null)
            return;
        
        DescPanelEvent event = new DescPanelEvent(this);
        
        //
        // Do any checks if needed.
        //
        event.enableButtonOK = true;
        
        fireUpdateControlsEvent( event );
    }

}
