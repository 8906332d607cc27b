/*
 * Fills placeholder variables in each autoresponse body with directory data about the address it
 * is keyed by. atts maps an LDAP attribute name to a variable written as "$NAME" in the bodies.
 * When LDAP is disabled, proceed removes every variable. Otherwise it fetches the attributes for
 * each key through one shared Ldap connection and substitutes them, using empty text for missing
 * values. Bodies are changed in place, and getResult returns the same RulesResults.
 */
package msh.shared.ldap;

import java.util.Hashtable;
import java.util.Set;
import java.util.regex.Matcher;

import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;
import msh.shared.AutoresponseMessage;
import msh.shared.finder.AutoresponseResult;
import msh.shared.finder.AutoresponseResults;
import msh.shared.finder.RulesResults;
import msh.shared.iface.ILDAPSettings;

/**
 * <p>
 * LDAP processor. Holds the LDAP server settings. </p>
 */
public class LdapProcessor
{
	private RulesResults finderResults = null;
	private IContext context = null;
	private final ILDAPSettings settings;
	/**
	 * Maps an LDAP attribute to a body variable. For example, "sn" maps to "LASTNAME", so
	 * "$LASTNAME" receives the entry's surname.
	 */
	private Hashtable<String, String> atts;

	public LdapProcessor( IContext ctx, ILDAPSettings settings, RulesResults finderResults )
	{
		this.settings = settings;
		this.finderResults = finderResults;
		context = ctx;
		atts = new Hashtable<String, String>();
		atts.put( "givenName", "FIRSTNAME" );
		atts.put( "sn", "LASTNAME" );
		atts.put( "o", "ORGANISATION" );
		atts.put( "street", "STREET" );
		atts.put( "l", "CITY" );
		atts.put( "postalCode", "POSTALCODE" );
		atts.put( "telephoneNumber", "PHONE" );
		atts.put( "facsimileTelephoneNumber", "FAX" );
		atts.put( "mobile", "MOBILE" );
		atts.put( "mail", "EMAIL" );
		atts.put( "st", "STATE" );
	}

	/**
	 * Fetches the LDAP attributes of each sender and replaces the variables in the autoresponse bodies.
	 */
	public void proceed()
	{
		ILogger logger = context.get( ILogger.class );
		if ( !settings.isEnable() )
		{
			if ( logger != null )
			{
				logger.info( "LDAP directory service not enabled." );
				logger.info( "Replacing variables (if any) with empty values." );
			}
			replaceWithEmptyValues();
			return;
		}
		if ( logger != null )
			logger.info( "Replacing variables with values from LDAP directory service." );
		Ldap ldap = new Ldap( context, settings );
		// Every mapped attribute is requested. Hashtable key order is unspecified, so replacements
		// run in no fixed order.
		String[] queryAttributes = atts.keySet().toArray( new String[0] );
		Set<String> rulesset = finderResults.keySet();
		for ( String rulename : rulesset )
		{
			AutoresponseResults autoresponseResults = finderResults.get( rulename );
			Set<String> keySet = autoresponseResults.keySet();
			for ( String sender : keySet )
			{
				AutoresponseResult auto = autoresponseResults.get( sender );
				if ( logger != null )
					logger.info( String.format( "Fetching information for user: '%s'", sender ) );
				// One Ldap instance serves all senders, so the connection is opened once for the
				// whole run and closed after it.
				ldap.fetch( sender, queryAttributes );
				Hashtable<String, String> result = ldap.getResult();
				// An empty result still goes through the replacement loop, so every variable
				// becomes empty text.
				if ( result.size() == 0 )
				{
					if ( logger != null )
						logger.info( "No results. Variables will be replaced with empty values." );
				}
				AutoresponseMessage message = auto.getAutoMessage();
				String messageBody = message.getBody();
				if ( logger != null )
					logger.info( "Replacing..." );
				for ( String queryAttr : queryAttributes )
				{
					String src = atts.get( queryAttr );
					String value = result.get( queryAttr );
					if ( value == null )
						value = "";
					// The pattern "\$FIRSTNAME" matches the literal variable, and quoteReplacement
					// keeps any '$' or '\' in a directory value literal. Worked example: "Dear
					// $FIRSTNAME" with givenName "Ann" gives "Dear Ann".
					messageBody = messageBody.replaceAll( String.format( "\\$%s", src ), Matcher.quoteReplacement( value ) );
				}
				message.setBody( messageBody );
			}
		}
		// fetch catches its own exceptions, so the loop always reaches this close.
		ldap.close();
		if ( logger != null )
			logger.info( "Done." );
	}

	public RulesResults getResult()
	{
		return finderResults;
	}

	/**
	 * Removes every mapped "$NAME" variable from every body without contacting the directory; an
	 * empty replacement needs no quoting.
	 */
	public void replaceWithEmptyValues()
	{
		String[] queryAttributes = atts.keySet().toArray( new String[0] );
		Set<String> rulesset = finderResults.keySet();
		for ( String rulename : rulesset )
		{
			AutoresponseResults autoresponseResults = finderResults.get( rulename );
			Set<String> keySet = autoresponseResults.keySet();
			for ( String sender : keySet )
			{
				AutoresponseResult auto = autoresponseResults.get( sender );
				AutoresponseMessage message = auto.getAutoMessage();
				String messageBody = message.getBody();
				for ( String queryAttr : queryAttributes )
				{
					String src = atts.get( queryAttr );
					messageBody = messageBody.replaceAll( String.format( "\\$%s", src ), "" );
				}
				message.setBody( messageBody );
			}
		}
	}
}
