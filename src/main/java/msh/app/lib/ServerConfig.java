/*
 * Holds the milter, messages and settings log configurations, each starting as a new default
 * instance and replaceable through its setter. The copy constructor reads nothing from its
 * argument, so clone returns a config holding fresh defaults rather than the source's values.
 */
package msh.app.lib;

import msh.app.lib.iface.IServerConfig;

public class ServerConfig implements IServerConfig {

	private static final long serialVersionUID = 1098224791941304947L;
	
	private MilterLogsConfig milterConfig = new MilterLogsConfig();

	private MessagesLogsConfig messagesConfig = new MessagesLogsConfig();
	
	private SettingsLogsConfig settingsConfig = new SettingsLogsConfig();
	
	public ServerConfig() {
		
	}
	
	/**
	 * The argument is not read; the field initialisers alone set the state.
	 */
	public ServerConfig(IServerConfig oth) {
		
	}
	
	@Override
	public MilterLogsConfig getMilterLogsConfig() {
		return milterConfig;
	}
	
	public void setMilterLogsConfig(MilterLogsConfig milter) {
		this.milterConfig = milter;
	}

	@Override
	public SettingsLogsConfig getSettingsLogsConfig() {
		return settingsConfig;
	}

	public void setSettingsLogsConfig(SettingsLogsConfig cfg) {
		this.settingsConfig = cfg;
	}

	@Override
	public MessagesLogsConfig getMessagesLogsConfig() {
		return messagesConfig;
	}

	public void setMessagesLogsConfig(MessagesLogsConfig cfg) {
		this.messagesConfig = cfg;
	}
	
	@Override
	public ServerConfig clone() throws CloneNotSupportedException {
		return new ServerConfig(this);
	}
	
}
