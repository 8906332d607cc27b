/*
 * Mutable bean behind ILDAPSettings: each getter returns its field and each setter replaces it
 * with no checks, so the defaults hold until a setter runs: disabled, plain LDAP on port 389,
 * non-anonymous, empty strings.
 */
package msh.shared;

import msh.shared.iface.ILDAPSettings;
import msh.shared.iface.LDAPEncryptionType;

/**
 * LDAP settings as read from the settings file. Every value starts non-null, so a fresh instance
 * can be written out as it is.
 */
public class LDAPSettings implements ILDAPSettings
{
	private static final long serialVersionUID = 1L;
	
	private boolean enable = false;
	private String serverName = "";
	private LDAPEncryptionType encryptionType = LDAPEncryptionType.LDAP;
	/**
	 * 389 is the standard plain LDAP port; setEncryptionType leaves the port as it is, so a change
	 * of encryption needs its own setPort call.
	 */
	private int port = 389;
	private String baseDN = "";
	private boolean anonConnection = false;
	private String adminDN = "";
	private String password = "";
	
	@Override
	public boolean isEnable()
	{
		return enable;
	}
	
	public void setEnable( boolean enable )
	{
		this.enable = enable;
	}
	
	@Override
	public String getServerName()
	{
		return serverName;
	}
	
	/**
	 * Setters store null as given, so the values stay non-null only while callers pass non-null
	 * ones.
	 */
	public void setServerName( String serverName )
	{
		this.serverName = serverName;
	}
	
	@Override
	public LDAPEncryptionType getEncryptionType()
	{
		return encryptionType;
	}
	
	public void setEncryptionType( LDAPEncryptionType encryptionType )
	{
		this.encryptionType = encryptionType;
	}
	
	@Override
	public int getPort()
	{
		return port;
	}
	
	public void setPort( int port )
	{
		this.port = port;
	}
	
	@Override
	public String getBaseDN()
	{
		return baseDN;
	}
	
	public void setBaseDN( String baseDN )
	{
		this.baseDN = baseDN;
	}
	
	@Override
	public boolean isAnonConnection()
	{
		return anonConnection;
	}
	
	public void setAnonConnection( boolean anonConnection )
	{
		this.anonConnection = anonConnection;
	}
	
	@Override
	public String getAdminDN()
	{
		return adminDN;
	}
	
	public void setAdminDN( String adminDN )
	{
		this.adminDN = adminDN;
	}
	
	@Override
	public String getPassword()
	{
		return password;
	}
	
	public void setPassword( String password )
	{
		this.password = password;
	}
}
