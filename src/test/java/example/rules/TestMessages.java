/*
 * Builds Message objects in the shape the milter gives the rules: header fields held separately,
 * and a body holding only the serialized multipart, with attachments already scanned. Parts are
 * made with JavaMail, and attachmentNames parses a body back to list its attachment file names in
 * order.
 */
package example.rules;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.mail.BodyPart;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import msh.app.lib.Message;
import msh.app.lib.MessageHelper;
import msh.app.lib.MimeHeader;

/**
 * Messages as the milter receives them: header fields and a multipart/mixed body.
 */
final class TestMessages {

	static MimeBodyPart text(String text) throws Exception {
		// Text parts default to us-ascii.
		return text(text, "us-ascii");
	}

	static MimeBodyPart text(String text, String charset) throws Exception {
		MimeBodyPart part = new MimeBodyPart();
		part.setText(text, charset);
		return part;
	}

	static MimeBodyPart attachment(String name, String type, byte[] data) throws Exception {
		MimeBodyPart part = new MimeBodyPart();
		part.setDataHandler(new javax.activation.DataHandler(new ByteArrayDataSource(data, type)));
		// A null name leaves the part without a file name.
		if (name != null) part.setFileName(name);
		part.setDisposition(MimeBodyPart.ATTACHMENT);
		// Set explicitly so every attachment is base64-encoded, whatever its bytes.
		part.setHeader("Content-Transfer-Encoding", "base64");
		return part;
	}

	/**
	 * The message MilterHandlerAdapter builds from these header fields and a multipart body, with
	 * its attachments scanned as the example does.
	 */
	static Message message(String[][] headers, BodyPart... parts) throws Exception {
		MimeMultipart mp = new MimeMultipart();
		for (BodyPart part : parts) mp.addBodyPart(part);
		// fills in the parts' headers
		MimeMessage mail = new MimeMessage((Session) null);
		mail.setContent(mp);
		mail.saveChanges();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Only the multipart is written, so the body bytes hold no outer header fields; those come
		// from the headers array and the two added below.
		mp.writeTo(out);
		Message message = new Message();
		for (String[] header : headers) message.addMimeHeader(new MimeHeader(header[0], header[1]));
		message.addMimeHeader(new MimeHeader("MIME-Version", "1.0"));
		// A folded Content-Type is joined onto one line: each CRLF and the blanks around it become
		// a single space, giving one header value.
		message.addMimeHeader(new MimeHeader("Content-Type", mp.getContentType().replaceAll("\\s*\\r\\n\\s*", " ")));
		message.setBodyBytes(out.toByteArray());
		// The attachment list is computed from the finished message and stored on it.
		message.setAttachmentCollection(MessageHelper.scanForAttachments(message));
		return message;
	}

	/** File names of the attachments in a multipart body. */
	static List<String> attachmentNames(byte[] body, String contentType) throws Exception {
		MimeMultipart mp = new MimeMultipart(new ByteArrayDataSource(body, contentType));
		List<String> names = new ArrayList<>();
		for (int index = 0; index < mp.getCount(); index++) {
			// The disposition is compared ignoring case; parts with no disposition, like the text
			// part, are skipped.
			if (MimeBodyPart.ATTACHMENT.equalsIgnoreCase(mp.getBodyPart(index).getDisposition())) names.add(mp.getBodyPart(index).getFileName());
		}
		return names;
	}
}
