/*
 * Builds and sends one plain-text mail from values set through the setters, then logs each step
 * when a logger is available. proceed checks both addresses, needs an IEnvContext from the context
 * for the sent date, and adds the extra headers after the standard ones. It sends with
 * Transport.send, which takes its settings from the session properties.
 */
package msh.app.lib;

import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IMimeHeader;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;

public class MessageSender {
	
	/**
	 * Looked up twice: once for the logger at construction and once for IEnvContext on each
	 * proceed.
	 */
	private final IContext context;
	
	private IEmailAddress from;
	
	private IEmailAddress to;
	
	private String subject;
	
	/**
	 * Defaults to "" so that the body.length() log line and setText work when no body was set.
	 */
	private String body = "";
	
	private MimeHeaderCollection headers = new MimeHeaderCollection();
	
	private ILogger logger;

	public MessageSender(IContext context) {
		this.context = context;
		logger = context.get(ILogger.class);
	}
	
	/**
	 * Throws UnsupportedOperationException for a null or empty from or to address, or for a
	 * missing IEnvContext; send failures surface as MessagingException.
	 */
	public void proceed() throws MessagingException {
		if (from == null || from.getValue().isEmpty())
			throw new UnsupportedOperationException("FROM EMAIL ADDRESS NOT VALID");
		if (to == null || to.getValue().isEmpty())
			throw new UnsupportedOperationException("TO EMAIL ADDRESS NOT VALID");
		// create session 
		Properties props = new Properties();
		// JavaMail uses mail.from as the envelope sender when sending over SMTP.
		props.put("mail.from", from.getValue());
		MimeMessage message = new MimeMessage(Session.getInstance(props, null));
		info(String.format("From: %s", from.getValue()));
		message.setHeader("From", from.getValue());
		// recipient
		info(String.format("To: %s", to.getValue()));
		// The string is parsed as an address list, so a comma-separated value here becomes several
		// recipients.
		message.setRecipients(javax.mail.Message.RecipientType.TO, to.getValue());
		// add date
		IEnvContext env = context.get(IEnvContext.class);
		if (env == null)
			throw new UnsupportedOperationException("PROVIDE VALID IENVCONTEXT");
		info(String.format("Date: %s", DateHelper.getDateFormat(env.getCurrentDate(), "dd/MM/yyyy HH:mm:ss")));
		// The date comes from IEnvContext rather than the system clock, and is read once for the
		// log and once for the header.
		message.setSentDate(env.getCurrentDate());
		// subject
		info(String.format("Subject: %s", subject));
		message.setSubject(subject);
		// body
		info(String.format("Body length: %d", body.length()));
		message.setText(body);
		// add remaining headers
		for (IMimeHeader header : headers)
			message.addHeader(header.getName(), header.getValue());
		// send message
		info("Sending...");
		Transport.send(message);
		// addHeader in the loop above appends rather than replaces, so a name already set earlier
		// gets a second header line.
		info("Autoreply successfully sent.");
	}

	public void setFrom(IEmailAddress from) {
		this.from = from;
	}
	
	public void setTo(IEmailAddress to) {
		this.to = to;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	public void addHeader(IMimeHeader mimeHeader) {
		headers.add(mimeHeader);
	}
	
	/**
	 * Does nothing when the context supplied no ILogger.
	 */
	public void info(String info) {		
		if (logger == null)
			return;
		logger.info(info);
	}

}
