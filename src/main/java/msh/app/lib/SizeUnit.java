/*
 * Units for byte sizes. fromString maps "kb", "mb" and "gb", as matched by StringHelper.equal, to
 * the larger units. Any other input falls back to B.
 */
package msh.app.lib;

import msh.lib.base.helpers.StringHelper;

public enum SizeUnit {
	
	B, KB, MB, GB;
	
	public static SizeUnit fromString(String value) {
		if (StringHelper.equal(value, "kb")) {
			return KB;
		}
		if (StringHelper.equal(value, "mb")) {
			return MB;
		}
		if (StringHelper.equal(value, "gb")) {
			return GB;
		}
		return B;
	}
	
	/**
	 * KB is shown as "kB" with a lower-case k; the other units print as their names.
	 */
	@Override
	public String toString() {
		switch (this) {
			case KB:
				return "kB";
			case MB:
				return "MB";
			case GB:
				return "GB";
			default:
				return "B";
		}
	}
	
}
