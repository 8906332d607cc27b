/*
 * Serializable bundle of server-wide settings: autoresponders, server configuration, LDAP settings
 * and access control, each with a getter and a setter. IServerSettingsRemote loads and saves this
 * bundle as a whole.
 */
package msh.shared.iface;

import java.io.Serializable;

import msh.app.lib.ac.iface.IAccessControl;
import msh.app.lib.iface.IServerConfig;
import msh.shared.AutoresponderDescCollection;

public interface IServerSettings extends Serializable
{
	AutoresponderDescCollection getAutoresponders();
	void setAutoresponders( AutoresponderDescCollection val);
	IServerConfig getServerConfig();
	void setServerConfig( IServerConfig val );
	ILDAPSettings getLDAPSettings();
	void setLDAPSettings( ILDAPSettings val );
	IAccessControl getAccessControl();
	void setAccessControl( IAccessControl val );
}
