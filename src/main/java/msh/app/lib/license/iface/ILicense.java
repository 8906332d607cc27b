/*
 * Serializable read-only license view exposing validity, type, expiry date, application and
 * registrant strings, token, per-unit limit and version limit.
 */
package msh.app.lib.license.iface;

import java.io.Serializable;
import java.util.Date;

import msh.lib.base.iface.IVersionInfo;

public interface ILicense extends Serializable {
	ILicenseValid getValid();
	LicenseType getType();
	Date getExpiryDate();
	String getApplicationID();
	String getRegisteredBy();
	String getLicenseToken();
	ILicensePer getLicensePer();
	IVersionInfo getVersionLimit();
}
