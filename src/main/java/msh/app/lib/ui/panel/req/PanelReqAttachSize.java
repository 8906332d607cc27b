/*
 * Shows a form for an attachment-size requirement: an all-or-any choice, one of six comparisons,
 * and a non-negative size with its unit, all prefilled from the given description. getDesc reads
 * the four controls and builds a new AttachSizeReqDesc. update always reports OK as enabled
 * through fireUpdateControlsEvent. Comparisons are held in ComboBoxItem wrappers for their full
 * text, while units and the all-or-any values go into their combo boxes as plain enum constants.
 */
package msh.app.lib.ui.panel.req;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.req.desc.AttachSizeReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

public class PanelReqAttachSize extends AbstractDescPanel<IReqDesc> {
	
	private static final long serialVersionUID = -3706790467153434418L;
	
	private JComboBox wndComboBoxCompare;
	private JSpinner wndSpinnerValue;
	private JComboBox wndComboBoxUnit;
	private JLabel lblType;
	private JComboBox wndComboBoxType;

	public PanelReqAttachSize(AttachSizeReqDesc desc) {
		
		JLabel lblNewLabel = new JLabel("Compare:");
		
		wndSpinnerValue = new JSpinner();
		// Long model with minimum 0, no maximum and step 1, so getDesc can cast the value to Long.
		wndSpinnerValue.setModel(new SpinnerNumberModel(new Long(0), new Long(0), null, new Long(1)));
		
		wndComboBoxCompare = new JComboBox();
		
		JLabel lblNewLabel_1 = new JLabel("Size:");
		
		wndComboBoxUnit = new JComboBox();
		
		lblType = new JLabel("Type:");
		
		wndComboBoxType = new JComboBox();
		
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally the labels form one column. Beside them the type box is 80 wide, and the
		// spinner (80), a 12 gap and the unit box share one row whose width the compare box
		// stretches to match.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblNewLabel)
						.addComponent(lblNewLabel_1)
						.addComponent(lblType))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(wndComboBoxType, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
							.addGroup(groupLayout.createSequentialGroup()
								.addComponent(wndSpinnerValue, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
								.addGap(12)
								.addComponent(wndComboBoxUnit, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addComponent(wndComboBoxCompare, 0, 1, Short.MAX_VALUE)))
					.addContainerGap(1, Short.MAX_VALUE))
		);
		// Rows from the top are type, compare, then size, where the spinner and the unit box sit
		// on the same baseline.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblType)
						.addComponent(wndComboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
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
		
		// Adding to an empty combo box selects the first item, so each box starts on its first
		// entry until the lines below pick the description's values.
		wndComboBoxUnit.addItem(SizeUnit.B);
		wndComboBoxUnit.addItem(SizeUnit.KB);
		wndComboBoxUnit.addItem(SizeUnit.MB);
		wndComboBoxUnit.addItem(SizeUnit.GB);
		
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.GE));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.GT));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.LE));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.LT));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.EQ));
		wndComboBoxCompare.addItem(new ComboBoxItem(ComparisonType.NE));
		
		wndComboBoxType.addItem(AnyOrAllType.ALL);
		wndComboBoxType.addItem(AnyOrAllType.ANY);
		
		// The compare box finds its stored item through ComboBoxItem.equals; the unit and type
		// boxes match the enum constants directly.
		wndComboBoxCompare.setSelectedItem(new ComboBoxItem(desc.getCmpType()));
		wndComboBoxUnit.setSelectedItem(desc.getSizeUnit());
		wndSpinnerValue.setValue(desc.getSize());
		wndComboBoxType.setSelectedItem(desc.getType());
		
		update();
		
	}
	
	@Override
	public IReqDesc getDesc() {
		// Cast to Long, then unboxed; this works because the model above holds Long values.
		long value = (Long)wndSpinnerValue.getValue();
		ComboBoxItem item = (ComboBoxItem)wndComboBoxCompare.getSelectedItem();
		SizeUnit unit = (SizeUnit)wndComboBoxUnit.getSelectedItem();
		AnyOrAllType type = (AnyOrAllType)wndComboBoxType.getSelectedItem();
		// Arguments go in the order all-or-any, size, unit, comparison.
		return new AttachSizeReqDesc(type, value, unit, item.getType());
	}
	
	@Override
	public String getDescription() {
		return "Enter attachment size.";
	}

	@Override
	public void update() {
		// Returns while the compare box field is unset, so a call made before the controls exist
		// sends no event.
		if (wndComboBoxCompare == null) {
			return;
		}
		
		DescPanelEvent event = new DescPanelEvent(this);
		// No input combination is rejected, so OK stays enabled.
		event.enableButtonOK = true;
		fireUpdateControlsEvent(event);
	}

	@Override
	public String getWindowTitle() {
		return "Attachment Size";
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
		 * Equal when both wrappers hold the same ComparisonType, which lets setSelectedItem find
		 * the stored item; any other object falls back to Object identity.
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
