/*
 * Looks up one directory entry by its mail address and collects the requested attributes as
 * strings. The connection is opened on the first fetch, kept in dirContext for later fetches, and
 * dropped by close. The settings decide the server, the encryption and the bind. Each fetch
 * replaces result. Failures are logged, not thrown, so getResult holds only what was collected
 * before a failure, or nothing.
 */
package msh.shared.ldap;

import java.io.IOException;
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
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.StartTlsRequest;
import javax.naming.ldap.StartTlsResponse;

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
	 * Class name of the JDK's built-in LDAP provider, used as the initial context factory.
	 */
	private final String CONTEXT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
	private final ILDAPSettings settings;
	/**
	 * Null means not connected: createContext sets it and close resets it.
	 */
	private DirContext dirContext = null;
	/**
	 * A new map is created on each fetch, so a map returned earlier by getResult keeps the values
	 * from its own fetch.
	 */
	private Hashtable<String, String> result = null;
	private IContext context = null;

	public Ldap( IContext ctx, ILDAPSettings settings )
	{
		context = ctx;
		this.settings = settings;
	}

	/**
	 * The URL always uses the ldap scheme; SSL is requested through SECURITY_PROTOCOL, TLS through
	 * StartTLS on the plain connection before binding.
	 */
	private void createContext() throws NamingException, IOException
	{
		Properties env = new Properties();
		env.put( Context.INITIAL_CONTEXT_FACTORY, CONTEXT_FACTORY );
		env.put( Context.PROVIDER_URL, String.format( "ldap://%s:%d", settings.getServerName(), settings.getPort() ) );
		if ( settings.getEncryptionType() == LDAPEncryptionType.SSL )
			env.put( Context.SECURITY_PROTOCOL, "ssl" );
		logInfo( String.format( "Trying to locate LDAP server: '%s:%d'", settings.getServerName(), settings.getPort() ) );
		logInfo( String.format( "Using protocol: '%s'", settings.getEncryptionType().toString() ) );
		// A non-anonymous connection uses a simple bind with the admin DN and password; an
		// anonymous one sets no authentication.
		if ( !settings.isAnonConnection() )
		{
			env.put( Context.SECURITY_AUTHENTICATION, "simple" );
			env.put( Context.SECURITY_PRINCIPAL, settings.getAdminDN() );
			env.put( Context.SECURITY_CREDENTIALS, settings.getPassword() );
			logInfo( String.format( "Authenticated connection: %s", settings.getAdminDN() ) );
		}
		else
			logInfo( "Anonymous connection." );
		if ( settings.getEncryptionType() == LDAPEncryptionType.TLS )
			dirContext = startTls( env );
		else
			dirContext = new InitialDirContext( env );
		logInfo( "Found." );
	}

	/**
	 * Opens the connection without binding, switches it to TLS with StartTLS, and only then binds
	 * with the credentials in env.
	 */
	private LdapContext startTls( Properties env ) throws NamingException, IOException
	{
		// The clone leaves env unchanged, so its bind properties can be copied onto the context
		// after TLS is negotiated.
		Properties plain = (Properties)env.clone();
		plain.remove( Context.SECURITY_PRINCIPAL );
		plain.remove( Context.SECURITY_CREDENTIALS );
		plain.put( Context.SECURITY_AUTHENTICATION, "none" );
		LdapContext ctx = new InitialLdapContext( plain, null );
		try
		{
			( (StartTlsResponse)ctx.extendedOperation( new StartTlsRequest() ) ).negotiate();
			for ( String key : new String[] { Context.SECURITY_AUTHENTICATION, Context.SECURITY_PRINCIPAL, Context.SECURITY_CREDENTIALS } )
			{
				if ( env.containsKey( key ) )
					ctx.addToEnvironment( key, env.get( key ) );
			}
			// Reconnects using the bind properties just added to the context's environment.
			ctx.reconnect( null );
		}
		catch ( NamingException | IOException ex )
		{
			// Closes the unfinished connection before rethrowing, and fetch then logs the error.
			ctx.close();
			throw ex;
		}
		return ctx;
	}

	/**
	 * Closes the connection; a later fetch opens a new one.
	 */
	public void close()
	{
		try
		{
			if ( dirContext != null )
				dirContext.close();
		}
		catch ( NamingException ex )
		{
			logException( ex );
		}
		dirContext = null;
	}

	public void fetch( String emailAddress, String[] returnAttributes )
	{
		try
		{
			// The map is reset before connecting, so a failed connection leaves an empty result
			// rather than the previous address's values.
			result = new Hashtable<>();
			if ( dirContext == null )
				createContext();
			String dn = settings.getBaseDN();
			SearchControls ctrls = new SearchControls();
			ctrls.setReturningAttributes( returnAttributes );
			ctrls.setSearchScope( SearchControls.SUBTREE_SCOPE );
			// This text is only logged; the search itself uses the parameterised filter below.
			String searchQuery = String.format( "(mail=%s)", emailAddress );
			logInfo( String.format( "Base DN: %s", dn ) );
			logInfo( String.format( "Search query: %s", searchQuery ) );
			// The address is passed as a filter argument so that JNDI escapes it
			NamingEnumeration<SearchResult> searchResult = dirContext.search( dn, "(mail={0})", new Object[]
			{
				emailAddress
			}, ctrls );
			// With no matching entry, the result stays empty.
			if ( !searchResult.hasMore() )
				return;
			// Only the first match is used; any further matches are ignored.
			SearchResult sr = searchResult.next();
			searchResult.close();
			for ( String attr : returnAttributes )
			{
				Attributes attributes = sr.getAttributes();
				if ( attributes == null )
					continue;
				Attribute attribute = attributes.get( attr );
				if ( attribute == null )
					continue;
				// Attribute.get returns only the first value, so a multi-valued attribute
				// contributes one value.
				Object obj = attribute.get();
				if ( obj == null )
					continue;
				// A non-string value throws ClassCastException, which the generic catch logs; the
				// attributes already collected stay in result.
				String value = (String)obj;
				result.put( attr, value );
			}
		}
		catch ( CommunicationException ex )
		{
			logInfo( "Failed connecting to LDAP server." );
			logInfo( String.format( "Cause: %s", ex.getRootCause().getMessage() ) );
			logInfo(  String.format( "URL: %s", ex.getExplanation() ) );
		}
		catch ( Exception ex )
		{
			logException( ex );
		}
	}

	/**
	 * Reads the namingcontexts attribute of the root entry and returns its first value. This needs
	 * a connection opened by fetch and not yet closed.
	 */
	public String getDN() throws NamingException
	{
		Attributes attr = dirContext.getAttributes( "", new String[]
		{
			"namingcontexts"
		} );
		return (String)attr.get( "namingcontexts" ).get();
	}
        
	public Hashtable<String, String>	 getResult()
	{
		return result;
	}

	/**
	 * This and the other log helpers do nothing when the context has no ILogger.
	 */
	private void logInfo( String info )
	{
		ILogger logger = context.get( ILogger.class );
		if ( logger == null )
			return;
		logger.info( info );
	}

	private void logWarning( String warn )
	{
		ILogger logger = context.get( ILogger.class );
		if ( logger == null )
			return;
		logger.warning( warn );
	}

	private void logException( Exception e )
	{
		ILogger logger = context.get( ILogger.class );
		if ( logger == null )
			return;
		logger.exception( e );
	}
}
