/*
 * Transport security choices for the LDAP connection, converted to and from their upper-case
 * names.
 */
package msh.shared.iface;

import msh.lib.base.helpers.StringHelper;

/** LDAP Encryption Type */
public enum LDAPEncryptionType
{
	LDAP,
	SSL,
	TLS;

	/**
	 * Only the exact texts "SSL" and "TLS" select those types; any other value falls back to LDAP.
	 */
	public static LDAPEncryptionType fromString( String val )
	{
		if ( StringHelper.equal( val, "SSL" ) )
			return LDAPEncryptionType.SSL;
		else if ( StringHelper.equal( val, "TLS" ) )
			return LDAPEncryptionType.TLS;
		else
			return LDAPEncryptionType.LDAP;
	}

	@Override
	public String toString()
	{
		switch ( this )
		{
			case LDAP:
				return "LDAP";
			case SSL:
				return "SSL";
			case TLS:
				return "TLS";
		}

		// Unreachable, because the switch covers every constant; Java still requires a return
		// here.
		return "";
	}
}
