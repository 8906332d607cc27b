/*
 * Describes a time-range criterion made of a start Date and an end Date, either of which may be
 * set on its own. The copy constructor copies another range through its setters and accepts null,
 * and clone uses it. Ordering looks only at the start date, and the display text formats both ends
 * with one pattern.
 */
package msh.app.lib.req.desc;

import java.util.Date;

import msh.app.lib.req.desc.iface.ITimeRangeReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;
import msh.lib.base.helpers.DateHelper;

public class TimeRangeReqDesc implements ITimeRangeReqDesc, IDescDisplayable {

	private static final long serialVersionUID = -4412161826710005498L;
	private Date dateTo;
	private Date dateFrom;

	public TimeRangeReqDesc() {
	}

	public TimeRangeReqDesc(final Date from, final Date to) {
		this.dateFrom = from;
		this.dateTo = to;
	}

	/**
	 * A null source leaves both dates null instead of copying anything.
	 */
	public TimeRangeReqDesc(final ITimeRangeReqDesc oth) {
		if (oth == null)
			return;
		this.setDateTo(oth.getDateTo());
		this.setDateFrom(oth.getDateFrom());
	}

	@Override
	public ITimeRangeReqDesc clone() throws CloneNotSupportedException {
		return new TimeRangeReqDesc(this);
	}

	@Override
	public Date getDateFrom() {
		return this.dateFrom;
	}

	@Override
	public Date getDateTo() {
		return this.dateTo;
	}

	@Override
	public void setDateFrom(Date val) {
		this.dateFrom = val;
	}

	@Override
	public void setDateTo(Date val) {
		this.dateTo = val;
	}

	@Override
	public int compareTo(IReqDesc o) {
		if (!(o instanceof ITimeRangeReqDesc))
			return 0;
		ITimeRangeReqDesc oth = (ITimeRangeReqDesc)o;
		return dateFrom.compareTo(oth.getDateFrom());
	}

	@Override
	public String getDisplayName() {
		return "Time Range";
	}

	@Override
	public String getDisplayValue() {
		return String.format("from %s to %s",
				DateHelper.getDateFormat(dateFrom, "yyyy/MM/dd HH:mm"),
				DateHelper.getDateFormat(dateTo, "yyyy/MM/dd HH:mm"));
	}
}
