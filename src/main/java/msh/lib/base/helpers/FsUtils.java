package msh.lib.base.helpers;

import java.io.File;

public class FsUtils
{
	/**
	 * Joins a directory and a name with the platform's separator.
	 */
	public static String combinePath(String path1, String path2)
	{
		return new File(path1, path2).getPath();
	}

	/**
	 * Replaces each character that a file name may not hold (\ / : * ? " < > | and control
	 * characters) with replacement.
	 */
	public static String escapeInvalidCharacters(String fileName, String replacement)
	{
		return fileName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", replacement);
	}
}
