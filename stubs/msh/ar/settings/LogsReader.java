// Stand-in for the product's settings service's log reader (part of msh-ar-settings-service, not in
// this commit): the milter's and the settings service's own log pages in the logs directory.
package msh.ar.settings;

import msh.app.lib.log.AbstractLogsReader;
import msh.lib.base.iface.IContext;

/**
 * Reads the logs directory of the environment: milter-NNNNN.log pages (JilterLogger),
 * settings-NNNNN.log pages (this service's own log) and the per-message logs.
 */
public class LogsReader extends AbstractLogsReader {

	public LogsReader( final IContext context ) {
		super( context );
	}

	@Override
	public String getMilterRegexFilter() {
		return "^milter-\\d{5}\\.log$";
	}

	@Override
	public String getSettingsRegexFilter() {
		return "^settings-\\d{5}\\.log$";
	}
}
