/*
 * Equality overloads for primitives, strings and objects, usable where either side may be null.
 */
package msh.lib.base.helpers;

public class EqualHelper
{
	public static boolean equals(boolean lhs, boolean rhs)
	{
		return lhs == rhs;
	}

	public static boolean equals(char lhs, char rhs)
	{
		return lhs == rhs;
	}

	public static boolean equals(long lhs, long rhs)
	{
		return lhs == rhs;
	}

	public static boolean equals(float lhs, float rhs)
	{
		// Bit comparison makes NaN equal to NaN and 0.0f differ from -0.0f, unlike ==.
		return Float.floatToIntBits(lhs) == Float.floatToIntBits(rhs);
	}

	public static boolean equals(double lhs, double rhs)
	{
		return Double.doubleToLongBits(lhs) == Double.doubleToLongBits(rhs);
	}

	/**
	 * Delegates to StringHelper.equal, so case is ignored and two nulls compare as not equal.
	 */
	public static boolean equals(String lhs, String rhs)
	{
		return StringHelper.equal(lhs, rhs);
	}

	public static boolean equals(Object lhs, Object rhs)
	{
		return lhs == null ? rhs == null : lhs.equals(rhs);
	}
}
