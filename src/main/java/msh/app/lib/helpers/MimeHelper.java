package msh.app.lib.helpers;

import java.io.File;
import java.io.IOException;

import javax.mail.BodyPart;
import javax.mail.MessagingException;

import org.apache.commons.io.FileUtils;

public class MimeHelper {

	/**
	 * Writes the part's decoded content to the file, replacing it if it exists.
	 */
	public static void savePartToFile(File file, BodyPart part) throws IOException, MessagingException {
		FileUtils.copyInputStreamToFile(part.getInputStream(), file);
	}
}
