/*
 * Edits a message-count limit made of a maximum count, an interval length and a per-unit taken
 * from MessageCountProtectionPerType. The constructor builds and lays out the controls, fills the
 * unit list, loads the three values from the given descriptor, then reports OK as enabled through
 * update(). getDesc builds a new MessageCountProtectionReqDesc from the controls on each call and
 * leaves the descriptor passed in untouched.
 */
package msh.app.lib.ui.panel.req;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;

import msh.app.lib.MessageCountProtectionPerType;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

public class PanelReqMessageCount extends AbstractDescPanel<IReqDesc>{
	private static final long serialVersionUID = -3706790467153434418L;
	private JSpinner wndSpinnerMax;
	private JLabel lblType;
	private JSpinner wndSpinnerInterval;
	private JComboBox wndComboBoxPer;

	public PanelReqMessageCount(MessageCountProtectionReqDesc mReqDesc) {
		
		JLabel lblNewLabel = new JLabel("Interval:");
		
		wndSpinnerMax = new JSpinner();
		// The minimum is 1, there is no upper bound and the step is 1, so pressing down at 1
		// leaves the value at 1. The Integer arguments also set the value type that getDesc casts
		// back.
		wndSpinnerMax.setModel(new SpinnerNumberModel(new Integer(1), new Integer(1), null, new Integer(1)));
		
		JLabel lblNewLabel_1 = new JLabel("Per:");
		
		lblType = new JLabel("Max:");
		
		wndSpinnerInterval = new JSpinner();
		wndSpinnerInterval.setModel(new SpinnerNumberModel(new Integer(1), new Integer(1), null, new Integer(1)));
		
		wndComboBoxPer = new JComboBox();
		
		GroupLayout groupLayout = new GroupLayout(this);
		// The input column is not resizable, so all three inputs share its preferred width, at
		// least the 80 pixels given to the max spinner. Extra panel width goes to the trailing gap
		// instead.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblNewLabel)
						.addComponent(lblNewLabel_1)
						.addComponent(lblType))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
						.addComponent(wndSpinnerMax, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
						.addComponent(wndSpinnerInterval)
						.addComponent(wndComboBoxPer, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap(1, Short.MAX_VALUE))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblType)
						.addComponent(wndSpinnerMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNewLabel)
						.addComponent(wndSpinnerInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNewLabel_1)
						.addComponent(wndComboBoxPer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(1, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		
		// Items must be in the list before setSelectedItem runs, because a non-editable JComboBox
		// only selects an entry already in its list. If getPer() matches none, MINUTE stays
		// selected as the first item added.
		wndComboBoxPer.addItem(MessageCountProtectionPerType.MINUTE);
		wndComboBoxPer.addItem(MessageCountProtectionPerType.HOUR);
		wndComboBoxPer.addItem(MessageCountProtectionPerType.DAY);
		wndComboBoxPer.addItem(MessageCountProtectionPerType.WEEK);
		
		wndSpinnerMax.setValue(mReqDesc.getMaxValue());
		wndSpinnerInterval.setValue(mReqDesc.getIntervalValue());
		wndComboBoxPer.setSelectedItem(mReqDesc.getPer());
		
		// Reports the initial OK state, which is always enabled because every control already
		// holds a valid value.
		update();
	}

	@Override
	public IReqDesc getDesc() {
		// Assumes the spinners still hold Integer values as their models were built; any other
		// Number type fails the cast with ClassCastException.
		int nMax = (int)wndSpinnerMax.getValue();
		int nInterval = (int)wndSpinnerInterval.getValue();
		
		MessageCountProtectionPerType type = (MessageCountProtectionPerType)wndComboBoxPer.getSelectedItem();
		
		return new MessageCountProtectionReqDesc(true, nMax, nInterval, type);
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getWindowTitle() {
		return "";
	}

	@Override
	public void update() {
		// Fields are assigned only in this constructor, so a call that arrives before the combo
		// box exists sees null and returns without firing an event.
		if (wndComboBoxPer == null)
			return;
		
		DescPanelEvent evt = new DescPanelEvent(this);
		evt.enableButtonOK = true;
		fireUpdateControlsEvent(evt);
	}
}
