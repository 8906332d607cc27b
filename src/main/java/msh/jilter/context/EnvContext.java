/*
 * Supplies fixed environment values for this program: its name, version, settings directory and
 * file, logs directory, application id and license file name.
 */
package msh.jilter.context;

import java.util.Date;

import msh.ar.lib.DEFS;
import msh.lib.base.EnvContextAdapter;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IVersionInfo;

public class EnvContext extends EnvContextAdapter implements IEnvContext {

	@Override
	public Date getCurrentDate() {
		// A new Date is returned on each call, so callers get the time of the call rather than a
		// cached value.
		return new Date();
	}

	@Override
	public String getAppName() {
		return "MSH Autoresponder";
	}

	@Override
	public IVersionInfo getAppVersion() {
		return DEFS.VERSION_NAME;
	}

	@Override
	public String getAppSettingsDirPath() {
		return "/etc/msh-autoresponder";
	}

	@Override
	public String getAppSettingsFileName() {
		return "settings.xml";
	}

	@Override
	public String getAppLogsDirPath() {
		// Context passes this directory to both loggers.
		return "/var/log/msh-autoresponder";
	}

	@Override
	public String getAppID() {
		return "c10e25d4-cb40-4456-9a9e-c2d2e83b3a75";
	}

	@Override
	public String getAppLicenseFileName() {
		return "license.key";
	}

	@Override
	public String getAppReleaseDate() {
		return "";
	}

}
