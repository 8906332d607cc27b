/*
 * Edits a message-size condition made of a comparison operator, a non-negative number and a size
 * unit. The constructor builds and lays out the controls, fills the unit list with SizeUnit
 * constants and the operator list with ComboBoxItem wrappers, selects the values of the given
 * MessageSizeReqDesc and reports OK as enabled. getDesc builds a new MessageSizeReqDesc from the
 * current selections, unwrapping the operator from its ComboBoxItem.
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
import msh.app.lib.SizeUnit;
import msh.app.lib.req.desc.MessageSizeReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

public class PanelReqMessageSize extends AbstractDescPanel<IReqDesc>{
	private static final long serialVersionUID = -3706790467153434418L;
	private JComboBox wndComboBoxCompare;
	private JSpinner wndSpinnerValue;
	private JComboBox wndComboBoxUnit;

	public PanelReqMessageSize(MessageSizeReqDesc reqDesc) {
		JLabel lblNewLabel = new JLabel("Compare:");
		
		wndSpinnerValue = new JSpinner();
		// A Long minimum of 0, no maximum and a step of 1 allow sizes from zero upward. The Long
		// type is also what getDesc casts back.
		wndSpinnerValue.setModel(new SpinnerNumberModel(new Long(0), new Long(0), null, new Long(1)));
		
		wndComboBoxCompare = new JComboBox();
		
		JLabel lblNewLabel_1 = new JLabel("Size:");
		
		wndComboBoxUnit = new JComboBox();
		GroupLayout groupLayout = new GroupLayout(this);
		// The value spinner is fixed at 80 pixels, with a 12-pixel gap before the unit box, which
		// stretches across the rest of the non-resizable column. The compare box is fixed at 145
		// pixels.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblNewLabel)
						.addComponent(lblNewLabel_1))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(wndSpinnerValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
							.addGap(12)
							.addComponent(wndComboBoxUnit, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addComponent(wndComboBoxCompare, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(1, Short.MAX_VALUE))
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
						.addComponent(wndSpinnerValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(wndComboBoxUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(1, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		
		wndComboBoxUnit.addItem(SizeUnit.B);
		wndComboBoxUnit.addItem(SizeUnit.KB);
		wndComboBoxUnit.addItem(SizeUnit.MB);
		wndComboBoxUnit.addItem(SizeUnit.GB);
		
		// Operators are wrapped so the list shows toStringFull() text while getDesc can still
		// recover the ComparisonType.
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.GE));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.GT));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.LE));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.LT));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.EQ));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.NE));
		
		// A fresh wrapper is passed, and the non-editable combo box selects the list entry that
		// equals it. ComboBoxItem.equals compares types, so a stored LT picks the fourth entry.
		// With no match, GE stays selected as the first entry added.
		wndComboBoxCompare.setSelectedItem(new ComboBoxItem(reqDesc.getCmpType()));
		wndComboBoxUnit.setSelectedItem(reqDesc.getSizeUnit());
		wndSpinnerValue.setValue(reqDesc.getValue());
		
		update();
	}

	@Override
	public IReqDesc getDesc() {
		// Relies on the spinner holding a Long as its model was built; another Number type would
		// throw ClassCastException here.
		long val = (long)wndSpinnerValue.getValue();
		ComboBoxItem selected = (ComboBoxItem)wndComboBoxCompare.getSelectedItem();
		SizeUnit unit = (SizeUnit)wndComboBoxUnit.getSelectedItem();
		
		return new MessageSizeReqDesc(val, unit, selected.getType());
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getWindowTitle() {
		return "";
	}
	
	/**
	 * Wraps one ComparisonType for display in the operator box; its equals lets setSelectedItem
	 * find an entry by type.
	 */
	private class ComboBoxItem {
		private ComparisonType type;
		
		public ComboBoxItem(ComparisonType e) {
			this.type = e;
		}
		
		@Override
		public String toString() {
			return type.toStringFull();
		}
		
		public ComparisonType getType() {
			return type;
		}
		
		@Override
		public boolean equals(Object arg0) {
			if (!(arg0 instanceof ComboBoxItem))
				return super.equals(arg0);
			
			ComboBoxItem oth = (ComboBoxItem)arg0;
			
			return oth.getType() == this.type;
		}
	}

	@Override
	public void update() {
		// Returns without firing while the compare box is still null, since it is assigned only in
		// the constructor.
		if (wndComboBoxCompare == null)
			return;
		
		DescPanelEvent evt = new DescPanelEvent(this);
		evt.enableButtonOK = true;
		fireUpdateControlsEvent(evt);
	}
}
