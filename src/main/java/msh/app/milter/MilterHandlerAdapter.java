/*
 * Builds one Message from the milter callbacks. Each callback records the MTA macros from its
 * properties and adds envelope participants, decoded headers or body bytes, then answers CONTINUE.
 * All callbacks on an instance share the Message that getMessage creates lazily. When close runs
 * with canDeinit set, status logs a one-line summary, flushes the message logger and starts a new
 * Message. This class only ever clears canDeinit, so a subclass must set it for that step to run.
 * Exceptions in callbacks are logged and swallowed, so they never change the reply.
 */
package msh.app.milter;

import com.sendmail.jilter.JilterHandlerAdapter;
import com.sendmail.jilter.JilterStatus;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Properties;

import javax.mail.internet.MimeUtility;

import msh.app.lib.EmailAddress;
import msh.app.lib.MTAMacro;
import msh.app.lib.Message;
import msh.app.lib.MessageHelper;
import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.MimeHeader;
import msh.app.lib.Participant;
import msh.app.lib.ParticipantType;
import msh.app.lib.iface.IMTAMacro;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.app.lib.log.iface.IMessageLogger;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

public class MilterHandlerAdapter extends JilterHandlerAdapter {
	/**
	 * Null until the first getMessage call; replaced after each completed summary.
	 */
	private Message message = null;
	/**
	 * Gate for the summary-and-reset step; close does nothing beyond CONTINUE while this is false.
	 */
	protected boolean canDeinit = false;
	private final IContext ctx;
	
	public MilterHandlerAdapter(IContext ctx) {
		if (ctx == null) throw new java.lang.UnsupportedOperationException("PROVIDE VALIDE ICONTEXT!");
		this.ctx = ctx;
	}
	
	@Override
	public int getSupportedProcesses() {
		// Bit masks reported to the MTA during option negotiation.
		return 63;
	}
	@Override
	public int getRequiredModifications() {
		return 31;
	}

	@Override
	public JilterStatus helo(String helohost, Properties properties) {
		try {
			addMTAMacros(properties);
		}
		catch (Exception ex) {
			logException(ex);
		}

		return status(MilterHandlerStatus.CONTINUE);
	}
	@Override
	public JilterStatus close() {
		return status(MilterHandlerStatus.CONTINUE, true);
	}

	@Override
	public JilterStatus connect(String hostname, InetAddress hostaddr, Properties properties) {
		try {
			addMTAMacros(properties);
		}
		catch (Exception ex) {
			logException(ex);
		}

		return status(MilterHandlerStatus.CONTINUE);
	}
	@Override
	public JilterStatus envfrom(String[] argv, Properties properties) {
		try {
			addMTAMacros(properties);

			if(argv != null) {
				for(String arg: argv) {
			
					ParticipantType type = ParticipantType.Unknown;
					// An argument that passes address validation is the sender. Otherwise, digits
					// after "size=" set the message size and the argument is skipped. Any other
					// argument, or a size that fails to parse, is stored as an Unknown
					// participant.
					if(EmailAddress.isValid(arg)) {
						type = ParticipantType.From;
					}
					else {
						try {
							String sizeStr = RegexHelper.get(arg, "(?<=size=)\\d+");
							if(sizeStr != null) {
								long size = Long.parseLong(sizeStr);
								this.getMessage().setSize(size);
								continue;
							}
						}
						catch(Exception ex) {}
					}
	
					Participant part = new Participant(type, new EmailAddress(arg));
					getMessage().addEnvelopeParticipant(part);
				}
			}	
		}
		catch (Exception ex) {
			logException(ex);
		}

		return status(MilterHandlerStatus.CONTINUE);
	}
	@Override
	public JilterStatus envrcpt(String[] recipients, Properties properties) {
		try {
			addMTAMacros(properties);

			// A null recipients array raises an exception that is only logged, leaving the message
			// unchanged.
			for (String recipient: recipients) {
				Participant part = new Participant(ParticipantType.To, new EmailAddress(recipient));
				getMessage().addEnvelopeParticipant(part);
			}
		}
		catch (Exception ex) {
			logException(ex);
		}

		return status(MilterHandlerStatus.CONTINUE);
	}

	@Override
	public JilterStatus header(String name, String value) {
		try {
			// Encoded words are decoded to plain text before storing; if decoding throws, the
			// header is dropped and the error logged.
			getMessage().addMimeHeader(new MimeHeader(name, MimeUtility.decodeText(value)));
		}
		catch (Exception ex) {
			logException(ex);
		}
		return status(MilterHandlerStatus.CONTINUE);
	}


	@Override
	public JilterStatus body(ByteBuffer bodyp) {
		try {
			// Appends only the buffer's position-to-limit range; the buffer itself is left as it is.
			byte[] bytes = new byte[bodyp.remaining()];
			bodyp.duplicate().get(bytes);
			getMessage().addBodyBytes(bytes);
		}
		catch (Exception ex) {
			logException(ex);
		}
		return status(MilterHandlerStatus.CONTINUE);
	}

	/**
	 * Plain replies never summarize or reset the message.
	 */
	protected JilterStatus status(IMilterHandlerStatus status) {
		return status(status, false);
	}

	
	/**
	 * The log-and-reset step runs only when deinit and canDeinit are both true. The returned
	 * status is mapped the same way whether that step runs, is skipped or fails.
	 */
	protected JilterStatus status(IMilterHandlerStatus status, boolean deinit) {
		try {
			if (deinit && canDeinit) {
				if (this.message != null) {
					this.message.setMilterHandlerStatus(status);
					
					String sender = "";
					IParticipantCollection from = MessageHelper.getMimeParticipants(message, ParticipantType.From);
					// Zero or several MIME From participants leave the sender empty.
					if(from != null && from.size() == 1) {
						sender = from.getAt(0).getEmailAddress().getValue();
					}
					
					String subject = MessageHelper.getSubject(this.message);
					// Newlines become spaces so the summary stays on one log line.
					subject = subject.replaceAll("\\n", " ");
					
					IParticipantCollection to = MessageHelper.getMimeParticipants(message, ParticipantType.To);
					String recipients = "";
					for(IParticipant part: to) {
						recipients += String.format("%s,", part.getEmailAddress().getValue());
					}
					// Each address gets a trailing comma, and the last one is trimmed, e.g. "a,b,"
					// becomes "a,b".
					recipients = StringHelper.trimRight(recipients, ",");
					
					// "i" is the MTA macro carrying the queue id
					IMTAMacro queueMacro = this.message.getMTAMacros().getMacro("i");
					// Without the macro, eight zeros stand in for the queue id in the log line.
					String queueID = (queueMacro != null)? queueMacro.getValue(): "00000000";

					String msg = String.format("messageid(%s) queueid(%s) from(%s) to(%s) subject(%s) status(%s)", this.message.getId(), queueID, sender, recipients, subject, status.getType().toString());

					logInfo(msg);
					
					IMessageLogger msg_logger = ctx.get(IMessageLogger.class);

					if (msg_logger != null) {
						msg_logger.flush(ctx,this.message);
					}
				}
				// The next message starts fresh and the gate closes, so a repeated close is a
				// plain CONTINUE.
				initNewMessage();
				canDeinit = false;
			}
		}
		catch (Exception ex) {
			// A failure part-way skips initNewMessage, so the old message and canDeinit stay as
			// they were.
			ILogger logger = ctx.get(ILogger.class);
			if(logger != null) logger.exception(ex);
		}
		return toJilterStatus(status);
	}

	private JilterStatus toJilterStatus(IMilterHandlerStatus status) {
		// Custom passes its own reply code, extended code and one-line text. Every other type maps
		// to SMFIS_CONTINUE.
		switch (status.getType()) {
			case Accept: return JilterStatus.SMFIS_ACCEPT;
			case Discard: return JilterStatus.SMFIS_DISCARD;
			case Reject: return JilterStatus.SMFIS_REJECT;
			case Tempfail: return JilterStatus.SMFIS_TEMPFAIL;
			case Custom: return JilterStatus.makeCustomStatus(status.getRCode(), status.getXCode(), new String[] {status.getMessage()});
			default: return JilterStatus.SMFIS_CONTINUE;
		}
	}

	protected void initNewMessage() {
		message = new Message();
	}

	protected Message getMessage() {
		if(this.message == null) initNewMessage();
		return this.message;
	}

	protected void logInfoMessage(String info) {
		IMessageLogger msg = ctx.get(IMessageLogger.class);
		if(msg != null) msg.info(this.getMessage().getId(), info);
	}

	protected void logInfo(String info) {
		ILogger logger = ctx.get(ILogger.class);
		if(logger != null) logger.info(info);
	}

	protected void logException(Exception ex) {
		ILogger logger = ctx.get(ILogger.class);
		if(logger != null) logger.exception(ex);
		IMessageLogger msg = ctx.get(IMessageLogger.class);
		// This calls getMessage, so logging an error before any message exists creates one.
		if(msg != null) msg.exception(getMessage().getId(), ex);
	}
	
	protected void addMTAMacros(Properties properties) {
		if (properties == null) return;
		for (Object key: properties.keySet()) {
			// Keys are cast to String; each pair is added to the current message, so macros from
			// every callback accumulate on it.
			String strKey = (String)key;
			String strValue = properties.getProperty(strKey);
			getMessage().addMTAMacro(new MTAMacro(strKey, strValue));
		}
	}
}
