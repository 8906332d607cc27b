/*
 * Three access levels with display names; fromString and toString convert between a level and its
 * display text.
 */
package msh.app.lib.ac.iface;

import msh.lib.base.helpers.StringHelper;

public enum AccessType {
	NotAvailable, ReadOnly, Available;

	private static final String READ_ONLY = "Read Only"; 
	private static final String NOT_AVAILABLE = "Not Available";
	private static final String AVAILABLE = "Available";

	public static AccessType fromString(String str) {
		if (StringHelper.equal(str, AVAILABLE)) return Available;
		if (StringHelper.equal(str, NOT_AVAILABLE)) return NotAvailable;
		if (StringHelper.equal(str, READ_ONLY)) return ReadOnly;
		// Text that matches none of the three display names falls back to NotAvailable.
		return AccessType.NotAvailable;
	}
	
	@Override
	public String toString() {
		switch (this) {
			case Available:
				return AVAILABLE;
			case ReadOnly:
				return READ_ONLY;
			case NotAvailable: 
			default:
				return NOT_AVAILABLE;
		} 
	}
}
