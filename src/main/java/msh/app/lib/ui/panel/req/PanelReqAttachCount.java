/*
 * Shows a form for an attachment-count requirement: a combo box with six comparison types and a
 * spinner for a whole number from 0 up, both prefilled from the description passed to the
 * constructor. getDesc reads the two controls and builds a new AttachCountReqDesc, leaving the
 * passed description untouched. update tells listeners through fireUpdateControlsEvent that OK may
 * be pressed. The ComboBoxItem wrapper shows each comparison's full text while keeping the enum
 * for getDesc.
 */
package msh.app.lib.ui.panel.req;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;

import msh.app.lib.ComparisonType;
import msh.app.lib.req.desc.AttachCountReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

public class PanelReqAttachCount extends AbstractDescPanel<IReqDesc> {
	
	private static final long serialVersionUID = -3706790467153434418L;
	
	private JComboBox wndComboBoxCompare;
	private JSpinner wndSpinnerValue;

	public PanelReqAttachCount(AttachCountReqDesc desc) {
		
		JLabel lblNewLabel = new JLabel("Compare:");
		
		wndSpinnerValue = new JSpinner();
		// Integer model with minimum 0, no maximum (null) and step 1; getDesc's int cast depends
		// on the model holding Integer values.
		wndSpinnerValue.setModel(new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1)));
		
		wndComboBoxCompare = new JComboBox();
		
		JLabel lblNewLabel_1 = new JLabel("Count:");
		
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblNewLabel)
						.addComponent(lblNewLabel_1))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
						.addComponent(wndSpinnerValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
						.addComponent(wndComboBoxCompare, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
					.addGap(224))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNewLabel)
						.addComponent(wndComboBoxCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNewLabel_1)
						.addComponent(wndSpinnerValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(1, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.GE));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.GT));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.LE));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.LT));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.EQ));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.NE));
		// A fresh wrapper works here because ComboBoxItem.equals matches on comparison type, so
		// the combo box selects its stored item of the same type; if none matches, the first item,
		// GE, stays selected.
		wndComboBoxCompare.setSelectedItem(new ComboBoxItem(desc.getCmpType()));
		wndSpinnerValue.setValue(desc.getCount());
		
		// Sends the first event so the dialog enables OK as soon as the panel is built.
		update();
		
	}
	
	@Override
	public IReqDesc getDesc() {
		int value = (int)wndSpinnerValue.getValue();
		ComboBoxItem item = (ComboBoxItem)wndComboBoxCompare.getSelectedItem();
		return new AttachCountReqDesc(value, item.getType());
	}
	
	@Override
	public String getDescription() {
		return "Enter attachments count.";
	}

	@Override
	public void update() {
		// Skips the event while the combo box field is still unset, so a call made before the
		// constructor has built the controls does nothing.
		if (wndComboBoxCompare == null) {
			return;
		}
		
		DescPanelEvent event = new DescPanelEvent(this);
		// Every value the spinner model allows is a valid count, so OK is never disabled here.
		event.enableButtonOK = true;
		fireUpdateControlsEvent(event);
	}

	@Override
	public String getWindowTitle() {
		return "Attachments Count";
	}
	
	private class ComboBoxItem {
		
		private ComparisonType type;
		
		public ComboBoxItem(ComparisonType type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return type.toStringFull();
		}

		public ComparisonType getType() {
			return type;
		}
		
		/**
		 * Two wrappers are equal when they hold the same ComparisonType; any other object falls
		 * back to Object identity.
		 */
		public boolean equals(Object obj) {
			
			if (!(obj instanceof ComboBoxItem)) {
				return super.equals(obj);
			}
			
			ComboBoxItem oth = (ComboBoxItem)obj;
			
			return (oth.getType() == this.type);
			
		}
		
	}

}
