/*
 * Four conditions a mail header can be checked against, written as their constant names; toString
 * and fromString use the same strings, so values round-trip.
 */
package msh.app.lib;

import msh.lib.base.helpers.StringHelper;

public enum HeaderConditionType
{
	present,
	notPresent,
	withValue,
	withoutValue;

	private static final String PRESENT = "present";
	private static final String NOTPRESENT = "notPresent";
	private static final String WITHVALUE = "withValue";
	private static final String WITHOUTVALUE = "withoutValue";

	public static HeaderConditionType fromString(String val) {
		if (StringHelper.equal(val, PRESENT))
			return HeaderConditionType.present;
		if (StringHelper.equal(val, NOTPRESENT))
			return HeaderConditionType.notPresent;
		if (StringHelper.equal(val, WITHVALUE))
			return HeaderConditionType.withValue;
		if (StringHelper.equal(val, WITHOUTVALUE))
			return HeaderConditionType.withoutValue;

		// Unrecognized or missing text falls back to present, so fromString never returns null.
		return HeaderConditionType.present;
	}

	@Override
	public String toString()
	{
		switch (this)
		{
			case present: return PRESENT;
			case notPresent: return NOTPRESENT;
			case withoutValue: return WITHOUTVALUE;
			case withValue: return WITHVALUE;
			// Not reached for the four constants; it would give the enum name.
			default: return super.toString();
		}
	}
}
