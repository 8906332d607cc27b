/*
 * Replaces large attachments in the working message with zip archives. The body is parsed as a
 * multipart and each part is examined. A part is zipped if its disposition is attachment, it has a
 * file name, it reaches the configured size, and it matches neither the skip name patterns nor the
 * skip content-type patterns. Such a part is decoded, zipped under its own name and put back at
 * the same index as application/zip, with a .zip suffix on its name. After the loop the message is
 * saved and the multipart's bytes become the new body. Returns true when the body was rewritten,
 * and false when message has no attachments or an exception occurs.
 */
package msh.app.lib.action;

import com.sun.mail.util.BASE64DecoderStream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.mail.BodyPart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.SharedByteArrayInputStream;

import msh.app.lib.CommonHelper;
import msh.app.lib.Message;
import msh.app.lib.MessageHelper;
import msh.app.lib.action.desc.AttachCompressActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.iface.IMessage;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.helpers.StreamHelper;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.helpers.ZipHelper;
import msh.lib.base.iface.IContext;

import org.apache.commons.io.IOUtils;

public class AttachCompressAction extends ActionBase<AttachCompressActionDesc> {

	private Message modified;
	private IMessage message;
	
	public AttachCompressAction(IContext ctx, IMessage message, Message modified) {
		super(ctx);
		this.message = message;
		this.modified = modified;
	}

	@Override
	public boolean proceed(AttachCompressActionDesc action) {
		
		try {
			// The attachment count comes from message, not from the modified copy whose body is
			// rewritten.
			if (message.getAttachmentCollection().size() == 0) {
				info("No attachments to compress.");
				return false;
			}

			MimeMessage msg = MessageHelper.prepareMimeMessage(modified);
			
			Object contentObj = msg.getContent();
			MimeMultipart mp = null;
			
			if (contentObj instanceof MimeMultipart) {
				mp = (MimeMultipart)contentObj;
			} else {
				throw new UnsupportedOperationException("[INTERNAL ERROR] message content should be MimeMultipart");
			}
				
			int mpCount = mp.getCount();
			
			for (int index = 0; index < mpCount; index++) {
				BodyPart bp = mp.getBodyPart(index);
				String disposition = bp.getDisposition();
				if (disposition == null) continue;
				if (!StringHelper.equal(disposition, "attachment")) continue;
				// A part with no file name is left as it is.
				if (bp.getFileName() == null) continue;
				String fileName = MimeUtility.decodeText(bp.getFileName());
				info(String.format("'%s' file.", fileName));
				
				long actionSize = CommonHelper.recalculateBytes(action.getValue(), action.getUnit());
				
				// getSize reports the stored size of the part content, which for transfer-encoded
				// content is the encoded length rather than the file's length.
				if (bp.getSize() >= actionSize) {
					
					boolean shouldSkip = false;
					
					// Skip lists are semicolon-separated patterns matched with
					// RegexHelper.matchOnlyWithAsterisk; the first match is logged and ends the
					// search.
					String[] skipFileNames = action.getSkipFileName().split(";");
					
					for (String skip : skipFileNames) {
						if (RegexHelper.matchOnlyWithAsterisk(fileName, skip)) {
							info(String.format("Filename match skip pattern '%s'.", skip));
							shouldSkip = true;
							break;
						}
					}

					if (shouldSkip) continue;
					
					// Only the media type before the first semicolon is matched, so parameters
					// such as name or charset do not affect the skip test.
					String[] splitContentType = bp.getContentType().split(";");
					
					if (splitContentType.length > 0) {
						String fileType = splitContentType[0];
						String[] skipType = action.getSkipFileType().split(";");
						for (String skip : skipType) {
							if (RegexHelper.matchOnlyWithAsterisk(fileType, skip)) {
								info(String.format("Content type '%s' match skip pattern '%s'.", fileType, skip));
								shouldSkip = true;
								break;
							}
						}
					}
					
					if (shouldSkip) continue;
					
					Object bpContent = bp.getContent();
					
					byte[] decodedContent = null;
					
					// JavaMail's getContent gives a String for text parts, re-encoded here as
					// UTF-8 bytes whatever the original charset, and a decoding stream for base64
					// parts. Other encodings may come back as a raw byte stream. Any other content
					// is logged and left uncompressed.
					if (bpContent instanceof String) {
						String decodeText = (String)bpContent;
						decodedContent = decodeText.getBytes(StandardCharsets.UTF_8);
					} else
					if (bpContent instanceof BASE64DecoderStream) {
						BASE64DecoderStream stream = (BASE64DecoderStream)bpContent;
						decodedContent = StreamHelper.toByteArray(stream);							
					} else
					if (bpContent instanceof SharedByteArrayInputStream) {
						SharedByteArrayInputStream stream = (SharedByteArrayInputStream)bpContent;
						decodedContent = IOUtils.toByteArray(stream);							
					} else {
						info("Cannot compress attachment. Unknown format.");
						info(String.format("Content-Type: %s", bp.getContentType()));
						String[] dispositionHeaders = bp.getHeader("Content-Disposition");
						String contentDisposition = dispositionHeaders == null || dispositionHeaders.length == 0 ? null : dispositionHeaders[0];
						info(String.format("Content-Disposition: %s", contentDisposition == null ? null : contentDisposition.replaceAll("\\n","")));
						String[] encodingHeaders = bp.getHeader("Content-Transfer-Encoding");
						String contentTransferEncoding = encodingHeaders == null || encodingHeaders.length == 0 ? null : encodingHeaders[0];
						info(String.format("Content-Transfer-Encoding: %s", contentTransferEncoding == null ? null : contentTransferEncoding.replaceAll("\\n","")));
						info(String.format("Content class: %s", bpContent.toString()));
						continue;
					}
					
					info("Compressing...");

					// The part is removed before the zip part is inserted at the same index, so
					// the part count stays equal to mpCount.
					mp.removeBodyPart(bp);

					byte[] compressedAttach = ZipHelper.zipBytes(fileName, decodedContent);
					
					// The .zip suffix is added before B-encoding, and the same encoded name is
					// used in the Content-Type, the file name and the Content-Disposition.
					String newFileName = MimeUtility.encodeText(fileName + ".zip", "UTF-8", "B");
					
					MimeBodyPart bpAttach = new MimeBodyPart();
					bpAttach.setContent(compressedAttach, String.format("application/zip; filename=\"%s\"", newFileName));
					bpAttach.setFileName(newFileName);
					bpAttach.setDisposition(String.format("attachment; filename=\"%s\"", newFileName));
					// keep the compressed part at the same position so the remaining parts are still visited
					mp.addBodyPart(bpAttach, index);
					
					// Share of bytes saved by zipping; for example, 1000 decoded bytes zipped to
					// 300 give (700 / 1000) * 100 = 70, and an archive larger than its input gives
					// a negative figure.
					int percent = (int)(((float)(decodedContent.length - compressedAttach.length) / decodedContent.length) * 100);
					
					info(String.format("Approximate compression: %d%%", percent));
										
				} else {
					info(String.format("Size '%d' is less than required '%d' (bytes). Skipping.", bp.getSize(), actionSize));
				}

			}
						
			// saveChanges updates the headers of the message and its parts, including those of the
			// new zip parts, before the content is read back and written.
			msg.saveChanges();
			
			Object newMessageContentObj = msg.getContent();
			
			if (newMessageContentObj instanceof MimeMultipart) {
				mp = (MimeMultipart)newMessageContentObj;
			} else {
				throw new UnsupportedOperationException("[INTERNAL ERROR] message content should be MimeMultipart");
			}
			
			ByteArrayOutputStream ostream = new ByteArrayOutputStream();

			byte[] byteArrayBody = null;

			try {
				// Only the multipart's own bytes become the body; the working message's header
				// collection is not changed here.
				mp.writeTo(ostream);
				byteArrayBody = ostream.toByteArray();
			} finally {
				IOUtils.closeQuietly(ostream);
			}
			
			modified.setBodyBytes(byteArrayBody);

			return true;
			
		} catch (Exception e) {
			exception(e);
		}
		
		return false;
	}
	

}
