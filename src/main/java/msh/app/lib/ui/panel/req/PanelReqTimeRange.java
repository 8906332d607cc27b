/*
 * Edits a time range as two date-and-time spinners, From and To. The constructor gives both
 * spinners the same model settings and display pattern, lays them out, loads the dates from the
 * given TimeRangeReqDesc and reports OK as enabled. getDesc builds a new TimeRangeReqDesc from the
 * two current values on each call.
 */
package msh.app.lib.ui.panel.req;

import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerDateModel;

import msh.app.lib.req.desc.TimeRangeReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

public class PanelReqTimeRange extends AbstractDescPanel<IReqDesc>{
	private static final long serialVersionUID = -3706790467153434418L;
	private JSpinner wndSpinnerFrom;
	private JLabel lblType;
	private JSpinner wndSpinnerTo;
	
	public PanelReqTimeRange(TimeRangeReqDesc desc) {
		
		// This label reads "To:" and is paired with the To spinner in the vertical layout, while
		// lblType reads "From:".
		JLabel lblNewLabel = new JLabel("To:");
		
		wndSpinnerFrom = new JSpinner();
		// There is no lower or upper bound, and the arrows step by DAY_OF_YEAR, so one click moves
		// the date by one day and keeps the time of day. The initial date is replaced when the
		// constructor loads the descriptor's dates.
		wndSpinnerFrom.setModel(new SpinnerDateModel(new Date(1329778800000L), null, null, Calendar.DAY_OF_YEAR));
		// Shows year, month, day, hours and minutes; seconds are not displayed.
		wndSpinnerFrom.setEditor(new JSpinner.DateEditor(wndSpinnerFrom, "yyyy/MM/dd HH:mm"));
		
		lblType = new JLabel("From:");
		
		wndSpinnerTo = new JSpinner();
		wndSpinnerTo.setModel(new SpinnerDateModel(new Date(1329778800000L), null, null, Calendar.DAY_OF_YEAR));
		wndSpinnerTo.setEditor(new JSpinner.DateEditor(wndSpinnerTo, "yyyy/MM/dd HH:mm"));
		
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblNewLabel)
						.addComponent(lblType))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
						.addComponent(wndSpinnerTo)
						.addComponent(wndSpinnerFrom, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
					.addContainerGap(1, Short.MAX_VALUE))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblType)
						.addComponent(wndSpinnerFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNewLabel)
						.addComponent(wndSpinnerTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(1, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		
		wndSpinnerFrom.setValue(desc.getDateFrom());
		wndSpinnerTo.setValue(desc.getDateTo());
		
		update();
		
	}

	@Override
	public IReqDesc getDesc() {
		// SpinnerDateModel holds Date values, so both casts match the models built in the
		// constructor.
		Date from = (Date)wndSpinnerFrom.getValue();
		Date to = (Date)wndSpinnerTo.getValue();
		
		return new TimeRangeReqDesc(from, to);
	}

	@Override
	public String getDescription() {
		return "Enter time range.";
	}

	@Override
	public String getWindowTitle() {
		return "Time Range";
	}
	
	@Override
	public void update() {
		// Returns without firing while the From spinner is still null, since it is assigned only
		// in the constructor; otherwise OK is always enabled.
		if (wndSpinnerFrom == null)
			return;
		
		DescPanelEvent evt = new DescPanelEvent(this);
		evt.enableButtonOK = true;
		fireUpdateControlsEvent(evt);
	}

}
