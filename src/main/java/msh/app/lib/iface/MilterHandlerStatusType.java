package msh.app.lib.iface;

import msh.lib.base.helpers.StringHelper;

/**
 * Kind of milter verdict; toString gives the one-word name used in settings and log file names.
 */
public enum MilterHandlerStatusType
{
	Continue, Accept, Reject, Discard, Tempfail, Custom;

	@Override
	public String toString()
	{
		switch (this)
		{
			case Accept:
				return "accept";
			case Reject:
				return "reject";
			case Discard:
				return "discard";
			case Tempfail:
				return "tempfail";
			case Custom:
				return "custom";
			default:
				return "continue";
		}
	}

	/**
	 * Reads back what toString writes; anything unrecognised, including null, becomes Continue.
	 */
	public static MilterHandlerStatusType fromString(String value)
	{
		for (MilterHandlerStatusType type : values())
		{
			if (StringHelper.equal(value, type.toString()))
			{
				return type;
			}
		}
		return Continue;
	}
}
