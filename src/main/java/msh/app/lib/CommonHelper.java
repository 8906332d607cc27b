/*
 * Static helpers that scale a byte count by a size unit and test two longs against a
 * ComparisonType.
 */
package msh.app.lib;

public class CommonHelper
{
	public static long recalculateBytes(long bytes, SizeUnit unit)
	{
		switch (unit)
		{
			case KB: return bytes * 1024;
			case MB: return bytes * 1024 * 1024;
			// Example: 2 with GB gives 2*1024*1024*1024 = 2147483648 in long arithmetic; any unit
			// not listed leaves the count unchanged.
			case GB: return bytes * 1024 * 1024 * 1024;
			default: return bytes;
		}
	}

	public static boolean checkCmp(long x, long y, ComparisonType type)
	{
		switch (type)
		{
			case EQ: return x == y;
			case NE: return x != y;
			case GT: return x  > y;
			case GE: return x >= y;
			case LT: return x  < y;
			case LE: return x <= y;
			default: throw new UnsupportedOperationException("[INTERNAL ERROR] " + "comparison type out of scope");
		}
	}
}
