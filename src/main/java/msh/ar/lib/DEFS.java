/*
 * Shared constants for the autoresponder: the RMI name for settings, the custom mail header names
 * and values, program identity and version, and the config, log and license file locations.
 */
package msh.ar.lib;

import msh.lib.base.VersionInfo;
import msh.lib.base.iface.IVersionInfo;

public class DEFS {

	public static final String LICENSE_APPLICATION_ID = "YOUR_LICENSE_APPLICATION_ID";
	/**
	 * DataReceiver looks up both settings and license under this name, so the registry binding
	 * must use exactly the same string.
	 */
	public static final String RMI_ALL_SETTINGS = "RMI_AR_ALL_SETTINGS";
	public static final String MESSAGE_HEADER_ID_NAME = "X-MSH-Id";
	public static final String AUTO_MESSAGE_HEADER_NAME = "X-MSH-AR-Type";
	public static final String AUTO_RESPONSE_HEADER_VALUE = "auto-response";
	public static final String AUTO_FORWARD_HEADER_VALUE = "auto-forward";
	
	public static final String PROGRAM_NAME = "MSH Autoresponder";
	public static final String CompanyWebSite = "www.vendor.example";

	public static final IVersionInfo VERSION_NAME = new VersionInfo("1.5.22");
	
	public static final String ProgramConfigDir = "/etc/msh-autoresponder";
	public static final String ProgramConfigAppFileName = "settings.xml";
	public static final String ProgramLogsDir = "/var/log/msh-autoresponder";
	
	public static final String LICENSE_KEY_FILE_NAME = "license.key";
}
