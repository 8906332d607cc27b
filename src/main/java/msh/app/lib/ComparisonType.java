/*
 * Six comparison operators, each with a short code (eq, ne, gt, ge, lt, le) used by toString and
 * fromString and a readable phrase from toStringFull for display.
 */
package msh.app.lib;

import msh.lib.base.helpers.StringHelper;

public enum ComparisonType {
	EQ,
	NE,
	GT,
	GE,
	LT,
	LE;

	@Override
	public String toString() {
		switch(this)
		{
			case EQ: return "eq";
			case NE: return "ne";
			case GT: return "gt";
			case GE: return "ge";
			case LT: return "lt";
			case LE: return "le";
			default: throw new UnsupportedOperationException();
		}
	}

	public String toStringFull() {
		switch(this)
		{
			case EQ: return "equal";
			case NE: return "not equal";
			case GT: return "greater than";
			case GE: return "greater or equal";
			case LT: return "less than";
			case LE: return "less or equal";
			default: throw new UnsupportedOperationException();
		}
	}

	/**
	 * EQ is never matched explicitly: eq, any unknown text and anything StringHelper.equal does
	 * not match to one of the five codes here all give EQ, so a misspelled operator becomes an
	 * equality test.
	 */
	public static ComparisonType fromString(String val) {
		if (StringHelper.equal(val, "ne"))
			return ComparisonType.NE;
		if (StringHelper.equal(val, "gt"))
			return ComparisonType.GT;
		if (StringHelper.equal(val, "ge"))
			return ComparisonType.GE;
		if (StringHelper.equal(val, "lt"))
			return ComparisonType.LT;
		if (StringHelper.equal(val, "le"))
			return ComparisonType.LE;

		return ComparisonType.EQ;
	}
}
