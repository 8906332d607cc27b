package msh.lib.base.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipHelper
{
	/**
	 * Returns a zip archive holding one entry named entryName with the given content.
	 */
	public static byte[] zipBytes(String entryName, byte[] content) throws IOException
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(buffer);
		try
		{
			zip.putNextEntry(new ZipEntry(entryName));
			zip.write(content);
			zip.closeEntry();
		}
		finally
		{
			zip.close();
		}

		return buffer.toByteArray();
	}
}
