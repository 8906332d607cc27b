package msh.lib.base.helpers;

import java.util.UUID;

public class MiscHelper
{
	/**
	 * A random identifier of 32 upper-case hex characters.
	 */
	public static String getGUID()
	{
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	/**
	 * The first length characters of getGUID(), at most 32.
	 */
	public static String getGUID(int length)
	{
		return getGUID().substring(0, length);
	}
}
