/*
 * Serializable, mutable validity flag paired with a textual reason string.
 */
package msh.app.lib.license.iface;

import java.io.Serializable;

public interface ILicenseValid extends Serializable {
	boolean getValue();
	void setValue(boolean value);
	
	String getReason();
	void setReason(String value);
}
