/*
 * Checks that the current time, read from the environment context, falls within a descriptor's
 * from-to range. Both ends of the range count as inside it.
 */
package msh.app.lib.req;

import java.util.Date;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.ITimeRangeReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;

public class TimeRangeReq extends ReqBase<ITimeRangeReqDesc> {

	private IContext context;

	public TimeRangeReq(IContext ctx, IMessage message) {
		super(ctx);
		this.context = ctx;
	}

	@Override
	public boolean proceed(ITimeRangeReqDesc desc) {
		info("Time range requirement.");
		
		IEnvContext envContext = context.get(IEnvContext.class);
		// A missing environment context throws instead of returning false, so it is treated as an
		// error and not as a non-match.
		if (envContext == null) {
			throw new UnsupportedOperationException("PROVIDE VALID IENVCONTEXT");
		}
		
		Date dateNow = envContext.getCurrentDate();
		
		info(String.format("Current date: %s", DateHelper.getDateFormat(dateNow, "MM/dd/yyyy HH:mm")));
		info(String.format("Time range: %s - %s", 
				DateHelper.getDateFormat(desc.getDateFrom(), "MM/dd/yyyy HH:mm"),
				DateHelper.getDateFormat(desc.getDateTo(), "MM/dd/yyyy HH:mm")));
		
		// before and after are strict, so both bounds are inclusive. Example: with a range of
		// 10:00 to 12:00, a current time of 12:00 matches and 12:01 does not.
		if (dateNow.before(desc.getDateFrom())) {
			info("Out of time range. Not match.");
			return false;
		}
		
		if (dateNow.after(desc.getDateTo())) {
			info("Out of time range. Not match.");
			return false;
		}
		
		info("Match.");
		return true;
	}

}
