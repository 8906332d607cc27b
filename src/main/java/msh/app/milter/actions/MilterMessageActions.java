/*
 * Maps the message-action interface onto milter end-of-message actions. Header changes, recipient
 * changes and body replacement go to the MTA through JilterEOMActions, while forwardMessage builds
 * a separate MIME message from the stored one and sends it with JavaMail's Transport.
 */
package msh.app.milter.actions;

import com.sendmail.jilter.JilterEOMActions;

import java.nio.ByteBuffer;
import java.util.Properties;
import java.util.regex.Matcher;

import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import msh.app.lib.MessageHelper;
import msh.app.lib.ParticipantType;
import msh.app.lib.action.iface.IMilterMessageActions;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;

public class MilterMessageActions implements IMilterMessageActions {
	private JilterEOMActions actions;

	public MilterMessageActions(JilterEOMActions actions) {
		this.actions = actions;
	}

	@Override
	public void addHeader(String name, String value) throws Exception {
		actions.addheader(name, value);
	}

	@Override
	public void removeHeader(String name) throws Exception {
		// Index 1 targets the first header with this name; a null value deletes it, and a non-null
		// value replaces it.
		actions.chgheader(name, 1, null);
	}

	@Override
	public void modifyHeader(String name, String value) throws Exception {
		actions.chgheader(name, 1, value);
	}

	@Override
	public void forwardMessage(IMessage message, String to, String subject, IMimeHeaderCollection additionalHeaders) throws Exception {
		try {
			Properties props = new Properties();
			// No mail settings are given, so Transport relies on JavaMail's defaults for the
			// outgoing server.
			Session session = Session.getInstance(props, null);
			MimeMessage forward = new MimeMessage(session);
			// The body bytes pass through ISO-8859-1 both ways, so they are sent unchanged under the
			// original Content-Type.
			forward.setText(new String(message.getBodyBytes(), "ISO-8859-1"), "ISO-8859-1");
			// Set after setText so that it overrides the text/plain type that setText assigns.
			forward.setHeader("Content-Type", MessageHelper.getHeaderValue(message, "Content-Type"));
			forward.setHeader("To", to);
			// Every "$SUBJECT" in the given subject is replaced by the original message's subject,
			// inserted literally.
			String original = MessageHelper.getSubject(message);
			forward.setHeader("Subject", subject.replaceAll("\\$SUBJECT", original == null ? "" : Matcher.quoteReplacement(original)));
			// The first MIME From address of the original message becomes the sender of the
			// forward.
			forward.setHeader("From", MessageHelper.getMimeParticipants(message, ParticipantType.From).getFirst().getEmailAddress().getValue());

			if(additionalHeaders != null) {
				for(IMimeHeader header: additionalHeaders) {
					forward.addHeader(header.getName(), header.getValue());
				}
			}

			// Any failure, whether in building or sending, reaches the caller unchanged.
			Transport.send(forward);
		} catch (Exception ex) {
			throw ex;
		}
	}

	@Override
	public void addRecipient(String value) throws Exception {
		actions.addrcpt(value);
	}

	@Override
	public void removeRecipient(String value) throws Exception {
		actions.delrcpt(value);
	}

	@Override
	public void replaceBody(IMessage message) throws Exception {
		// The headers are rewritten to the stored message's values so that they describe the new
		// body, and the whole body is passed as a single buffer.
		modifyHeader("Content-Type", MessageHelper.getHeaderValue(message, "Content-Type"));
		modifyHeader("Content-Transfer-Encoding", MessageHelper.getHeaderValue(message, "Content-Transfer-Encoding"));
		ByteBuffer buffer = ByteBuffer.wrap(message.getBodyBytes());
		actions.replacebody(buffer);
	}
}
