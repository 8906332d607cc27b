/*
 * Read-only view of application environment data: current date, name, version, release date,
 * settings and log paths, identifiers, and named values through get.
 */
package msh.lib.base.iface;

import java.util.Date;

public interface IEnvContext
{
	Date getCurrentDate();

	String getAppName();
	
	IVersionInfo getAppVersion();
	
	String getAppReleaseDate();

	String getAppSettingsDirPath();
	
	String getAppSettingsFileName();

	String getAppLogsDirPath();

	String getAppID();

	String getAppLicenseFileName();

	String get(String name);
}
