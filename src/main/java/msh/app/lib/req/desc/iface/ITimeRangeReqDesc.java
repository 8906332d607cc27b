/*
 * Mutable contract for a start and end Date pair; TimeRangeReqDesc copies and orders instances
 * through it.
 */
package msh.app.lib.req.desc.iface;

import java.util.Date;

import msh.app.lib.req.iface.IReqDesc;

public interface ITimeRangeReqDesc extends IReqDesc {
	public Date getDateFrom();
	public Date getDateTo();
	public void setDateFrom(Date val);
	public void setDateTo(Date val);
}
