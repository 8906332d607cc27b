/*
 * Adds a file from disk as an attachment by rebuilding the working message's body as a
 * multipart/mixed container. An existing mixed multipart is reused, a multipart/alternative is
 * nested as one part, and a single-part body is wrapped with its own headers; the file part is
 * appended last. The new multipart is serialized, and its Content-Type, with the new boundary,
 * replaces the message's. The old transfer-encoding header is dropped and the bytes become the new
 * body. Returns true only when the body was replaced; a missing path, a directory, another
 * multipart subtype or any exception gives false.
 */
package msh.app.lib.action;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Session;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import msh.app.lib.Message;
import msh.app.lib.MessageHelper;
import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.lib.base.iface.IContext;

import org.apache.commons.io.IOUtils;

public class AttachAddAction extends ActionBase<AttachAddActionDesc> {

	private Message modified;

	public AttachAddAction(IContext ctx, Message modified) {
		super(ctx);
		this.modified = modified;
	}

	@Override
	public boolean proceed(AttachAddActionDesc desc) {
		
		try {
			final String MULTIPART_ALTERNATIVE = "multipart/alternative";
			final String MULTIPART_MIXED = "multipart/mixed";
			final String CONTENT_TYPE = "Content-Type";
	
			info(String.format("Add attachment '%s'", desc.getFilePath()));
	
			File file = new File(desc.getFilePath());
	
			if (!file.exists()) {
				info(String.format("File '%s' not exists. Skipping.", desc.getFilePath()));
				return false;
			}
	
			if (file.isDirectory()) {
				info(String.format("'%s' is directory. Skipping.", desc.getFilePath()));
				return false;
			}
	
			MimeMessage milterMessage = MessageHelper.prepareMimeMessage(modified);
							
			MimeMultipart mpMixed = new MimeMultipart();
			
			if (milterMessage.isMimeType("multipart/*")) {
				MimeMultipart mp = (MimeMultipart) milterMessage.getContent();
				// The subtype is found by a substring search in the Content-Type value, so
				// parameters such as the boundary do not affect the test.
				if (mp.getContentType().indexOf(MULTIPART_ALTERNATIVE) != -1) {
					// multipart/alternative message may contain plain text and html message
					MimeBodyPart bpAlternative = new MimeBodyPart();
					bpAlternative.setContent(mp);
					mpMixed.addBodyPart(bpAlternative);
				} else if (mp.getContentType().indexOf(MULTIPART_MIXED) != -1) {
					// Reusing the mixed multipart appends the file after the existing parts
					// instead of nesting them.
					mpMixed = mp;
				} else {
					info(String.format("Cannot add attachment this content type is not supported '%s'.", mp.getContentType()));
					return false;
				}
			} else {
				// A non-multipart body is wrapped unchanged, with its own Content-Type and transfer
				// encoding, so its bytes keep their charset and encoding.
				InternetHeaders bodyHeaders = new InternetHeaders();
				bodyHeaders.setHeader(CONTENT_TYPE, milterMessage.getContentType());
				String bodyEncoding = MessageHelper.getHeaderValue(modified, "Content-Transfer-Encoding");
				if (bodyEncoding != null) bodyHeaders.setHeader("Content-Transfer-Encoding", bodyEncoding);
				MimeBodyPart bpPlain = new MimeBodyPart(bodyHeaders, modified.getBodyBytes());
				mpMixed.addBodyPart(bpPlain);
			}
			
			MimeBodyPart bpAttach = new MimeBodyPart();
			bpAttach.setDataHandler(new DataHandler(new FileDataSource(file)));
			// The file name is B-encoded as UTF-8 so that names with non-ASCII characters survive
			// in the header.
			bpAttach.setFileName(MimeUtility.encodeText(file.getName(), "UTF-8", "B"));
			mpMixed.addBodyPart(bpAttach);
			// No Session is needed: this message only serves to give the multipart a Content-Type
			// and boundary through saveChanges.
			Session session = null;
			MimeMessage msgNew = new MimeMessage(session);
			msgNew.setContent(mpMixed);
			msgNew.saveChanges();
						
			byte[] byteArray = null;
			Object content = msgNew.getContent();

			if (content instanceof MimeMultipart) {
				MimeMultipart mp = (MimeMultipart)content;
				ByteArrayOutputStream ostream = new ByteArrayOutputStream();	
				try {
					// Only the multipart's bytes are written, without the temporary message's
					// headers, because the working message keeps its own header collection.
					mp.writeTo(ostream);
					byteArray = ostream.toByteArray();
				} finally {
					IOUtils.closeQuietly(ostream);
				}
			} else {
				throw new UnsupportedOperationException("[INTERNAL ERROR] new message content should be mimemultipart.");
			}
			
			IMimeHeaderCollection mimeHeaders = modified.getMimeHeaders();
			mimeHeaders.setHeaderValue(CONTENT_TYPE, msgNew.getContentType());
			// The old Content-Transfer-Encoding described the previous single body; the parts
			// inside the new multipart carry their own headers.
			mimeHeaders.remove(mimeHeaders.getHeader("Content-Transfer-Encoding"));

			modified.setBodyBytes(byteArray);
	
			return true;
			
		} catch (Exception e) {
			exception(e);
		}
		
		return false;
	}
	

}
