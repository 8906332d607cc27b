/*
 * Holds the server-wide settings as four replaceable parts: autoresponder rules, server config,
 * LDAP settings and access control. Each part starts as a fresh default object. Every getter
 * returns the stored object itself, so a caller can edit a part in place or swap it through its
 * setter.
 */
package msh.shared;

import msh.app.lib.ServerConfig;
import msh.app.lib.ac.AccessControl;
import msh.app.lib.ac.iface.IAccessControl;
import msh.app.lib.iface.IServerConfig;
import msh.shared.iface.ILDAPSettings;
import msh.shared.iface.IServerSettings;

public class ServerSettings implements IServerSettings
{
	private static final long serialVersionUID = 2L;
	
	/**
	 * Setters accept any reference, null included, and make no copy.
	 * AutoresponderDescCollection.clone gives a separate rule list when one is needed.
	 */
	private AutoresponderDescCollection autoresponders = new AutoresponderDescCollection();
	private IServerConfig serverConfig = new ServerConfig();
	private ILDAPSettings ldapSettings = new LDAPSettings();
	private IAccessControl ac = new AccessControl();
	
	@Override
	public ILDAPSettings getLDAPSettings()
	{
		return ldapSettings;
	}

	@Override
	public void setLDAPSettings( ILDAPSettings ldapSettings )
	{
		this.ldapSettings = ldapSettings;
	}
	
	@Override
	public AutoresponderDescCollection getAutoresponders()
	{
		return autoresponders;
	}
	
	@Override
	public void setAutoresponders( AutoresponderDescCollection autoresponders )
	{
		this.autoresponders = autoresponders;
	}
	
	@Override
	public IServerConfig getServerConfig()
	{
		return serverConfig;
	}
	
	@Override
	public void setServerConfig( IServerConfig serverConfig )
	{
		this.serverConfig = serverConfig;
	}
	
	@Override
	public IAccessControl getAccessControl()
	{
		return ac;
	}
	
	@Override
	public void setAccessControl( IAccessControl ac )
	{
		this.ac = ac;
	}
}
