/*
 * Sends a copy of the incoming message for each matched address of each rule whose forward is
 * enabled. proceed walks RulesResults, which maps a rule name to AutoresponseResults keyed by the
 * matched recipient address. For each entry it builds a new MimeMessage: From is the matched
 * address, To is the forward address, Reply-To is the original sender, the subject comes from the
 * rule's template, and the body and Content-Type are copied from the original. Each message is
 * sent at once with Transport.send. The context must supply an IEnvContext for the sent date; an
 * ILogger is optional.
 */
package msh.shared.forward;

import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import msh.app.lib.MessageHelper;
import msh.app.lib.ParticipantType;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IParticipantCollection;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.shared.AutoresponderForward;
import msh.shared.finder.AutoresponseResult;
import msh.shared.finder.AutoresponseResults;
import msh.shared.finder.RulesResults;

public class AutorespondForwarder
{
	private IContext context;
	private IMessage message;
	private RulesResults rulesResults;

	public AutorespondForwarder( IContext context, IMessage message, RulesResults finderResult )
	{
		this.context = context;
		this.message = message;
		rulesResults = finderResult;
	}

	public void proceed() throws MessagingException
	{
		info( "SENDING FORWARDS..." );
		// This becomes true as soon as any rule has forwarding enabled, even if that entry is then
		// skipped for lacking a sender.
		boolean anyForwardSent = false;
		Set<String> rulesset = rulesResults.keySet();
		for ( String rulename : rulesset )
		{
			AutoresponseResults autoresponseResults = rulesResults.get( rulename );
			Set<String> keySet = autoresponseResults.keySet();
			for ( String matchedRecipientEmail : keySet )
			{
				AutoresponseResult ruleResult = autoresponseResults.get( matchedRecipientEmail );
				info( String.format( "From rule: '%s'", ruleResult.getRuleName() ) );
				AutoresponderForward forwardDesc = ruleResult.getAutoForward();
				if ( !forwardDesc.isEnable() )
				{
					info( "Forward is not enabled. Skipping." );
					continue;
				}
				anyForwardSent = true;
				Properties props = new Properties();
				IParticipantCollection messageFromCollection = MessageHelper.getMimeParticipants( message, ParticipantType.From );
				// Entries are skipped when the original has no From participant and also when it
				// has several.
				if ( messageFromCollection.size() != 1 )
				{
					info( "No sender. Skipping." );
					continue;
				}
				Session session = Session.getInstance( props, null );
				MimeMessage autoresponse = new MimeMessage(session);
				IEnvContext env = context.get( IEnvContext.class );
				// This is not a MessagingException, so it leaves proceed at once and no later
				// forwards are sent.
				if (env == null)
					throw new UnsupportedOperationException("PROVIDE VALID IENVCONTEXT");
					

				info( String.format( "Set sent date: '%s'", DateHelper.getDateFormat( env.getCurrentDate(), "MM/dd/yyyy HH:mm" ) ) );
				autoresponse.setSentDate( env.getCurrentDate() );
				String messageSubject = MessageHelper.getSubject( message );
				info( String.format( "Change subject: '%s'", messageSubject ) );
				// Worked example: the template "Fwd: $SUBJECT" with the original subject "Hi"
				// gives "Fwd: Hi".
				String subject = changeSubject( forwardDesc.getSubject(), messageSubject );
				info( String.format( "Set subject: '%s'", subject ) );
				autoresponse.setSubject( subject );
				info( String.format( "Set header 'From: %s'", matchedRecipientEmail ) );
				// This is written into props after the session was already created from them.
				props.put( "mail.from", matchedRecipientEmail );
				autoresponse.setHeader( "From", matchedRecipientEmail );
				info( String.format( "Set header 'To: %s'", forwardDesc.getToAddress() ) );
				autoresponse.setHeader( "To", forwardDesc.getToAddress() );
				// The size check above ensures there is exactly one participant at index 0.
				String messageSenderEmail = messageFromCollection.getAt( 0 ).getEmailAddress().getValue();
				info( String.format( "Set header 'Reply-To: %s'", messageSenderEmail ) );
				autoresponse.setHeader( "Reply-To", messageSenderEmail );
				// Passed through ISO-8859-1 both ways, so the bytes are sent unchanged under the
				// original Content-Type set below.
				String body =  new String( message.getBodyBytes(), StandardCharsets.ISO_8859_1 );
				info( String.format( "Body length: '%d'", body.length() ) );
				autoresponse.setText( body, "ISO-8859-1" );
				info( String.format( "Add header '%s: %s'", "X-MSH-AR-Type", "auto-forward" ) );
				autoresponse.addHeader( "X-MSH-AR-Type", "auto-forward" );
				info( String.format( "Add header '%s: %s'", "Auto-Submitted", "auto-generated" ) );
				autoresponse.addHeader( "Auto-Submitted", "auto-generated" );
				// When present, the original Content-Type replaces the text/plain type that
				// setText assigned, so the copied bytes are labelled as they were in the original.
				IMimeHeader contentTypeHeader = message.getMimeHeaders().getHeader( "Content-Type" );
				if ( contentTypeHeader != null )
				{
					info( String.format( "Set header 'Content-Type: %s'", contentTypeHeader.getValue() ) );
					autoresponse.setHeader( "Content-Type", contentTypeHeader.getValue() );
				}
				info( "Now sending..." );
				// A MessagingException here ends proceed, and entries not yet processed get no
				// forward.
				Transport.send( autoresponse );
				info( "OK." );
			}
		}
		if ( !anyForwardSent )
			info( "Forward not enabled in any rule." );
	}

	/**
	 * Replaces every "$SUBJECT" in the template with the original subject, or with nothing when it
	 * is null. It then removes line feeds so the result stays on one header line.
	 */
	private String changeSubject( String subject, String originalSubject )
	{
		// The original subject is inserted literally, so '$' or '\' in it are not treated as group references
		String replacement = originalSubject != null ? Matcher.quoteReplacement( originalSubject ) : "";
		String result = subject.replaceAll( "\\$SUBJECT", replacement );
		return result.replace( "\n", "" );
	}

	/**
	 * Logs only when the context supplies an ILogger; otherwise the text is dropped.
	 */
	private void info( String info )
	{
		ILogger logger = context.get( ILogger.class );
		if ( logger == null )
			return;
		logger.info( info );
	}
}
