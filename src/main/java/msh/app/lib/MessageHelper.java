/*
 * Static helpers that read an IMessage's MIME headers and envelope participants, rebuild its body
 * as a JavaMail MimeMessage, and list the attachments found in it. Header lookups go through the
 * message's IMimeHeaderCollection. getMimeParticipants turns the From, To and Cc headers into
 * participants, works out Bcc from the envelope, and calls itself to build the combined types.
 * prepareMimeMessage parses the body bytes and adds the stored Content-Type header;
 * scanForAttachments then walks the resulting multipart tree recursively.
 */
package msh.app.lib;

import java.io.ByteArrayInputStream;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.lib.base.helpers.StringHelper;

public class MessageHelper {
	
	/**
	 * Yields "" rather than null when the header collection or the "subject" header is absent,
	 * unlike getHeaderValue, which yields null in both cases.
	 */
	public static String getSubject(IMessage message) {
		String result = "";
		IMimeHeaderCollection mimeHeaders = message.getMimeHeaders();
		if (mimeHeaders == null)
			return result;
		IMimeHeader header = mimeHeaders.getHeader("subject");
		if (header == null)
			return result;
		return header.getValue();
	}

	public static String getHeaderValue(IMessage message, String name) {
		IMimeHeaderCollection mimeHeaders = message.getMimeHeaders();
		if (mimeHeaders == null)
			return null;
		IMimeHeader header = mimeHeaders.getHeader(name);
		if (header == null)
			return null;
		return header.getValue();
	}

	/**
	 * Returns the address of the first envelope participant typed From, and null for a null
	 * message or when no such participant exists.
	 */
	public static IEmailAddress getEnvelopeSenderEmailAddress(IMessage message) {
		if (message == null)
			return null;
		IParticipantCollection envelopeParticipants = message.getEnvelopeParticipants();
		for (IParticipant part : envelopeParticipants) {
			if (part.getType() == ParticipantType.From)
				return part.getEmailAddress();
		}
		return null;
	}

	/**
	 * Single types read one header; combined types concatenate the single-type results in the
	 * order they are named. Each comma-separated piece of a header value goes to EmailAddress as
	 * is, so "a@x, b@x" yields participants built from "a@x" and " b@x".
	 */
	public static IParticipantCollection getMimeParticipants(IMessage msg, ParticipantType type) {
		IMimeHeaderCollection headers = msg.getMimeHeaders();
		IParticipantCollection collection = new ParticipantCollection();
		// Mime participants from headers
		ParticipantType pt = ParticipantType.Unknown;
		IMimeHeader header = null;
		switch (type) {
			case From:
				header = headers.getHeader("from");
				pt = ParticipantType.From;
			break;
			case To:
				header = headers.getHeader("to");
				pt = ParticipantType.To;
			break;
			case Cc:
				header = headers.getHeader("cc");
				pt = ParticipantType.Cc;
			break;
			// Bcc is whatever remains of the envelope participants after removing those taken from
			// the From, To and Cc headers (the Cc ones are first retyped to To). Each remaining
			// address is re-added as a new Bcc participant.
			case Bcc: {
				IParticipantCollection from = MessageHelper.getMimeParticipants(msg, ParticipantType.From);
				IParticipantCollection to = MessageHelper.getMimeParticipants(msg, ParticipantType.To);
				IParticipantCollection cc = MessageHelper.getMimeParticipants(msg, ParticipantType.Cc);
				for (IParticipant ccPart : cc) {
					Participant p = (Participant)ccPart;
					p.setField(ParticipantType.To);
				}
				IParticipantCollection bcc = new ParticipantCollection();
				bcc.addAll(msg.getEnvelopeParticipants());
				bcc.removeAll(from);
				bcc.removeAll(to);
				bcc.removeAll(cc);
				for (IParticipant part : bcc)
					collection.add(new Participant(ParticipantType.Bcc, part.getEmailAddress()));
			} break;
			case CcBcc:
				collection.addAll(MessageHelper.getMimeParticipants(msg, ParticipantType.Cc));
				collection.addAll(MessageHelper.getMimeParticipants(msg, ParticipantType.Bcc));
			break;
			case ToBcc:
				collection.addAll(MessageHelper.getMimeParticipants(msg, ParticipantType.To));
				collection.addAll(MessageHelper.getMimeParticipants(msg, ParticipantType.Bcc));
			break;
			case ToCc:
				collection.addAll(MessageHelper.getMimeParticipants(msg, ParticipantType.To));
				collection.addAll(MessageHelper.getMimeParticipants(msg, ParticipantType.Cc));
			break;
			case ToCcBcc:
				collection.addAll(MessageHelper.getMimeParticipants(msg, ParticipantType.To));
				collection.addAll(MessageHelper.getMimeParticipants(msg, ParticipantType.Cc));
				collection.addAll(MessageHelper.getMimeParticipants(msg, ParticipantType.Bcc));
			break;
			default:
				throw new UnsupportedOperationException("Unknown participant type.");
		}
		// For Bcc and the combined types no header is chosen, so the collection built in the
		// switch is returned; a missing single header gives an empty collection.
		if (header == null) {
			return collection;
		}
		String[] values = header.getValue().split(",");
		for (String s : values) {
			collection.add(new Participant(pt, new EmailAddress(s)));
		}
		return collection;
	}
	
	/**
	 * Uses no Session, and closes the stream only after parsing and saveChanges have run.
	 */
	public static MimeMessage prepareMimeMessage(IMessage msg) throws Exception {
		String CONTENT_TYPE = "Content-Type";
		Session session = null;
		byte[] bodyBytes = msg.getBodyBytes();
        // A leading newline makes the parser see an empty header block, so the body is not
        // mistaken for headers; an empty body gets the newline too.
        if (bodyBytes.length == 0 || bodyBytes[0] != '\n') {
            byte[] result = new byte[bodyBytes.length + 1];
            result[0] = '\n';
            System.arraycopy(bodyBytes, 0, result, 1, bodyBytes.length);
            bodyBytes = result;
        }
		ByteArrayInputStream istream = new ByteArrayInputStream(bodyBytes);
		MimeMessage mimeMessage = new MimeMessage(session, istream);
		// After the inserted blank line the parsed bytes carry no headers, so the message's own
		// Content-Type must be added; without it JavaMail cannot know the body's type or its
		// multipart boundary.
		mimeMessage.addHeader(CONTENT_TYPE, getHeaderValue(msg, CONTENT_TYPE));
		mimeMessage.saveChanges();
		istream.close();
		return mimeMessage;
	}
	
	/**
	 * Encodes a text body in the charset that the message's Content-Type declares (us-ascii when
	 * none).
	 */
	public static byte[] getTextBytes(MimeMessage msg, String text) throws Exception {
		// For example, "text/plain; charset=ISO-8859-1" gives the parameter "ISO-8859-1", which
		// MimeUtility.javaCharset maps to a Java charset name.
		String charset = new ContentType(msg.getContentType()).getParameter("charset");
		return text.getBytes(MimeUtility.javaCharset(charset == null ? "us-ascii" : charset));
	}
	
	/**
	 * A non-multipart message yields an empty collection without looking at its content.
	 */
	public static IAttachmentCollection scanForAttachments(Message message) throws Exception {
		MimeMessage msg = prepareMimeMessage(message);
		if (! msg.isMimeType("multipart/*")) {
			return new AttachmentCollection();
		}
		return MessageHelper.scanForAttachmentsInternal((Multipart)msg.getContent());
	}

	/**
	 * Recurses into nested multiparts and records only parts whose disposition equals
	 * "attachment"; inline parts and parts with no disposition are skipped.
	 */
	private static IAttachmentCollection scanForAttachmentsInternal(Multipart mp) throws Exception {
		IAttachmentCollection collection = new AttachmentCollection();
		for (int index = 0; index < mp.getCount(); ++index) {
			BodyPart bp = mp.getBodyPart(index);
			if (bp.isMimeType("multipart/*")) {
				collection.addAll(scanForAttachmentsInternal((Multipart)bp.getContent()));
			}
			else {
				String disposition = bp.getDisposition();
				if (disposition != null && StringHelper.equal(disposition, "attachment")) {
					// get content type
					String bpContentType = bp.getContentType();
					if (bpContentType != null) {
						// Keeps only the media type, so "application/pdf; name=a.pdf" becomes
						// "application/pdf".
						String[] contentTypeSplit = bpContentType.split(";");
						if (contentTypeSplit != null && contentTypeSplit.length != 0)
							bpContentType = contentTypeSplit[0];
					}
					// get filename
					String fileName = bp.getFileName() == null ? "" : MimeUtility.decodeText(bp.getFileName());
					// get size
					int size = bp.getSize();
					// get content transfer encoding
					String[] header = bp.getHeader("Content-Transfer-Encoding");
					String contentTransferEncoding = null;
					// A single Content-Transfer-Encoding value is kept; if the part has none or
					// several, the value stays null.
					if (header != null && header.length == 1)
						contentTransferEncoding = header[0];
					// add these params to collection
					Attachment attach = new Attachment();
					// The size is whatever JavaMail reports for the part: -1 when it cannot be
					// determined, and it may count transfer-encoded bytes.
					attach.setFileName(fileName);
					attach.setSize(size);
					attach.setContentType(bpContentType);
					attach.setContentTransferEncoding(contentTransferEncoding);
					collection.add(attach);
				}
			}
		}
		return collection;
	}

}
