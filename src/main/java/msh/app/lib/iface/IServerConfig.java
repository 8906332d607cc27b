package msh.app.lib.iface;

import java.io.Serializable;

import msh.app.lib.MessagesLogsConfig;
import msh.app.lib.MilterLogsConfig;
import msh.app.lib.SettingsLogsConfig;

/**
 * Log settings of the server: milter, messages and settings logs.
 */
public interface IServerConfig extends Serializable
{
	MilterLogsConfig getMilterLogsConfig();

	SettingsLogsConfig getSettingsLogsConfig();

	MessagesLogsConfig getMessagesLogsConfig();
}
