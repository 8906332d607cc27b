/*
 * Enumerates license kinds and maps each to and from a short text label; fromString and toString
 * round-trip for every constant, with FullExpiration written as "Full E".
 */
package msh.app.lib.license.iface;

import msh.lib.base.helpers.StringHelper;

public enum LicenseType {
	FullExpiration,
	Full,
	Trial,
	Demo,
	Freeware,
	Beta;

	public static LicenseType fromString(String value) {
		if (StringHelper.equal(value, "Demo")) return Demo;
		if (StringHelper.equal(value, "Freeware")) return Freeware;
		if (StringHelper.equal(value, "Full E")) return FullExpiration;
		if (StringHelper.equal(value, "Full")) return Full;
		if (StringHelper.equal(value, "Beta")) return Beta;
		// Any label not matched above, including "Trial" itself, yields Trial.
		return Trial;
	}
	
	public String toString() {
		switch(this) {
		case FullExpiration:
			return "Full E";
		case Full:
			return "Full";
		case Trial:
			return "Trial";
		case Demo:
			return "Demo";
		case Freeware:
			return "Freeware";
		case Beta:
			return "Beta";
		default:
			return "Trial";
		}
	}
}
