/*
 * Converts a time-range requirement to and from a "time-range" element whose "from" and "to"
 * attributes hold dates in the pattern "MM/dd/yyyy HH:mm". parse reads both with a
 * SimpleDateFormat and builds a TimeRangeReqDesc, and createElement formats them back through
 * DateHelper with the same pattern.
 */
package msh.app.lib.xml.req;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import msh.app.lib.req.desc.TimeRangeReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;
import msh.lib.base.helpers.DateHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TimeRangeReqDescXml implements IReqDescXml {
	private static final String 		TIMERANGE_NODE = "time-range";
	
	private static final String 		TIMERANGE_FROM_ATTR = "from";
	private static final String 		TIMERANGE_TO_ATTR = "to";
	/**
	 * The pattern has minute precision, so seconds and milliseconds are lost on each write.
	 */
	private static final String 		TIMERANGE_TIME_FORMAT = "MM/dd/yyyy HH:mm";
	
	public String getNodeName() {
		return TIMERANGE_NODE;
	}
	
	public IReqDesc parse(Element el) {
		String							fromStr = el.getAttribute(TimeRangeReqDescXml.TIMERANGE_FROM_ATTR);
		String							toStr = el.getAttribute(TimeRangeReqDescXml.TIMERANGE_TO_ATTR);
		
		// A new SimpleDateFormat is made on each call because that class cannot be shared between
		// threads. It uses the default time zone and is lenient, so out-of-range fields roll over
		// rather than fail.
		DateFormat						dt = new SimpleDateFormat(TIMERANGE_TIME_FORMAT);
		Date							dateFrom = null;
		Date							dateTo = null;
		// A missing or unparsable "from" or "to" throws, as the other requirement parsers do for
		// bad values.
		try {
			dateFrom = dt.parse(fromStr);
			// If "from" fails to parse, "to" is never parsed, and "from" is not checked to come
			// before "to".
			dateTo = dt.parse(toStr);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		
		return new TimeRangeReqDesc(dateFrom, dateTo);
	}
	
	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		if (!(req instanceof TimeRangeReqDesc)) {
			return el;
		}
		
		TimeRangeReqDesc				desc = (TimeRangeReqDesc)req;
		
		el = doc.createElement(TimeRangeReqDescXml.TIMERANGE_NODE);
		el.setAttribute(TimeRangeReqDescXml.TIMERANGE_FROM_ATTR, DateHelper.getDateFormat(desc.getDateFrom(), TimeRangeReqDescXml.TIMERANGE_TIME_FORMAT));
		el.setAttribute(TimeRangeReqDescXml.TIMERANGE_TO_ATTR, DateHelper.getDateFormat(desc.getDateTo(), TimeRangeReqDescXml.TIMERANGE_TIME_FORMAT));
		
		return el;
	}
}
