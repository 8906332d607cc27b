/*
 * Maps the two values any and all to lowercase text and back; fromString gives the caller's
 * default for any other input.
 */
package msh.app.lib;

import msh.lib.base.helpers.StringHelper;

public enum AnyOrAllType {
	ANY,
	ALL;

	@Override
	public String toString() {
		switch(this) {
			case ALL: return "all";
			case ANY: return "any";
			default: throw new UnsupportedOperationException();
		}
	}

	public static AnyOrAllType fromString(String val, AnyOrAllType def) {
		if (StringHelper.equal(val, "all"))
			return AnyOrAllType.ALL;
		if (StringHelper.equal(val, "any"))
			return AnyOrAllType.ANY;
		return def;
	}
}
