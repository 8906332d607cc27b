/*
 * Time windows for counting messages, written as lowercase words; fromString reads minute, day and
 * week, and anything else, including hour and unknown text, gives HOUR.
 */
package msh.app.lib;

import msh.lib.base.helpers.StringHelper;

public enum MessageCountProtectionPerType {
	MINUTE,
	HOUR,
	DAY,
	WEEK;

	private static final String WEEK_STR = "week";
	private static final String HOUR_STR = "hour";
	private static final String DAY_STR = "day";
	private static final String MINUTE_STR = "minute";

	public static MessageCountProtectionPerType fromString(String val)
	{
		if (StringHelper.equal(val, DAY_STR))
			return MessageCountProtectionPerType.DAY;
		if (StringHelper.equal(val, WEEK_STR))
			return MessageCountProtectionPerType.WEEK;
		if (StringHelper.equal(val, MINUTE_STR))
			return MessageCountProtectionPerType.MINUTE;

		// HOUR is the default, so a missing or misspelled period still gives a window.
		return MessageCountProtectionPerType.HOUR;
	}

	@Override
	public String toString()
	{
		switch (this)
		{
			case WEEK: return (WEEK_STR);
			case DAY: return (DAY_STR);
			case HOUR: return (HOUR_STR);
			case MINUTE: return (MINUTE_STR);
			// Not reached for the four constants, which all have cases above.
			default: throw new UnsupportedOperationException("EnumLoopProtectionPer");
		}
	}
}
