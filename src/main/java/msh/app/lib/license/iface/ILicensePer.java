/*
 * Serializable pair of a LicensePerType kind and an integer value.
 */
package msh.app.lib.license.iface;

import java.io.Serializable;

public interface ILicensePer extends Serializable {
	LicensePerType getType();
	int getValue();
}
