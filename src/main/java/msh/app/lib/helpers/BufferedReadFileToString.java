package msh.app.lib.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import msh.lib.base.helpers.StringHelper;

/**
 * Reads a whole text file, such as a template, as UTF-8.
 */
public class BufferedReadFileToString {

	public String proceed(File file) throws IOException {
		return StringHelper.fromStream(new FileInputStream(file));
	}
}
