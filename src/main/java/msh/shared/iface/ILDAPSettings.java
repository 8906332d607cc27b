/*
 * Read-only, serializable LDAP connection settings from which Ldap builds its URL, encryption
 * choice and bind credentials.
 */
package msh.shared.iface;

import java.io.Serializable;

/** Interface for LDAP settings */
public interface ILDAPSettings extends Serializable
{
	boolean isEnable();

	String getServerName();

	LDAPEncryptionType getEncryptionType();

	int getPort();

	String getBaseDN();

	boolean isAnonConnection();

	String getAdminDN();

	String getPassword();
}
