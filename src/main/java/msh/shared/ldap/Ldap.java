package msh.shared.ldap;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;
import msh.shared.iface.ILDAPSettings;
import msh.shared.iface.LDAPEncryptionType;

/**
 * <p>
 * LDAP Object Class </p>
 */
public class Ldap
{
	/**
	 * Looks up a single directory entry by mail address and keeps its attributes as strings.
	 */
	private final String CONTENT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
	private final ILDAPSettings settings;
	private DirContext dirContext = null;
	private Hashtable<String, String> result = null;
	private IContext context = null;

	public Ldap( IContext ctx, ILDAPSettings settings )
	{
		context = ctx;
		this.settings = settings;
	}

	/**
	 * The URL always uses the ldap scheme; SSL or TLS is requested only through SECURITY_PROTOCOL.
	 */
	private void createContext() throws NamingException
	{
		Properties env = new Properties();
		env.put( Context.INITIAL_CONTEXT_FACTORY, CONTENT_FACTORY );
		env.put( Context.PROVIDER_URL, String.format( "ldap://%s:%d", settings.getServerName(), settings.getPort() ) );
		if ( settings.getEncryptionType() != LDAPEncryptionType.LDAP )
		{
			String protocol = "ssl";
			if ( settings.getEncryptionType() == LDAPEncryptionType.TLS )
				protocol = "tls";
			env.put( Context.SECURITY_PROTOCOL, protocol );
		}
		logInfo( String.format( "Trying to locate LDAP server: '%s:%d'", settings.getServerName(), settings.getPort() ) );
		logInfo( String.format( "Using protocol: '%s'", settings.getEncryptionType().toString() ) );
		if ( !settings.isAnonConnection() )
		{
			env.put( Context.SECURITY_AUTHENTICATION, "simple" );
			env.put( Context.SECURITY_PRINCIPAL, settings.getAdminDN() );
			env.put( Context.SECURITY_CREDENTIALS, settings.getPassword() );
			logInfo( String.format( "Authenticated connection: %s", settings.getAdminDN() ) );
		}
		else
			logInfo( "Anonymous connection." );
		// Opens the connection and binds here, so a bad server or bad credentials fail at this
		// point.
		dirContext = new InitialDirContext( env );
		logInfo( "Found." );
	}

	/**
	 * Never throws: any failure is logged and leaves the result empty.
	 */
	public void fetch( String emailAddress, String[] returnAttributes )
	{
		try
		{
			// Reset before connecting, so after a failure getResult returns an empty table rather
			// than the previous address's values.
			result = new Hashtable<>();
			// The connection is created once and reused by later fetch calls on this instance.
			if ( dirContext == null )
				createContext();
			String dn = settings.getBaseDN();
			SearchControls ctrls = new SearchControls();
			ctrls.setReturningAttributes( returnAttributes );
			ctrls.setSearchScope( SearchControls.SUBTREE_SCOPE );
			String searchQuery = String.format( "(mail=%s)", emailAddress );
			logInfo( String.format( "Base DN: %s", dn ) );
			logInfo( String.format( "Search query: %s", searchQuery ) );
			// The address is passed as a filter argument so that JNDI escapes it
			NamingEnumeration<SearchResult> searchResult = dirContext.search( dn, "(mail={0})", new Object[]
			{
				emailAddress
			}, ctrls );
			// When several entries match, only the first one is used.
			if ( !searchResult.hasMore() )
				return;
			SearchResult sr = searchResult.next();
			for ( String attr : returnAttributes )
			{
				Attributes attributes = sr.getAttributes();
				if ( attributes == null )
					continue;
				Attribute attribute = attributes.get( attr );
				if ( attribute == null )
					continue;
				Object obj = attribute.get();
				if ( obj == null )
					continue;
				// Only the first value of a multi-valued attribute is kept, and a non-string value
				// ends the fetch with an exception that the catch below logs.
				String value = (String)obj;
				result.put( attr, value );
			}
		}
		catch ( CommunicationException ex )
		{
			logInfo( "Failed connecting to LDAP server." );
			// Assumes the exception has a root cause; without one this line throws
			// NullPointerException out of fetch.
			logInfo( String.format( "Cause: %s", ex.getRootCause().getMessage() ) );
			logInfo(  String.format( "URL: %s", ex.getExplanation() ) );
		}
		catch ( Exception ex )
		{
			logException( ex );
		}
	}

	/**
	 * Reads namingContexts from the root entry, so fetch must have connected first; otherwise
	 * dirContext is still null here.
	 */
	public String getDN() throws NamingException
	{
		Attributes attr = dirContext.getAttributes( "", new String[]
		{
			"namingcontexts"
		} );
		String dn = (String)attr.get( "namingcontexts" ).get();
		return dn;
	}
        
	public Hashtable<String, String>	 getResult()
	{
		return result;
	}

	private void logInfo( String info )
	{
		ILogger logger = (ILogger)context.get( ILogger.class );
		if ( logger == null )
			return;
		logger.info( info );
	}

	private void logWarning( String warn )
	{
		ILogger logger = (ILogger)context.get( ILogger.class );
		if ( logger == null )
			return;
		logger.warning( warn );
	}

	private void logException( Exception e )
	{
		ILogger logger = (ILogger)context.get( ILogger.class );
		if ( logger == null )
			return;
		logger.exception( e );
	}
}
