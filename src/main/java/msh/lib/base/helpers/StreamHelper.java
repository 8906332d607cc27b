/*
 * Reads an InputStream to its end into a byte array one byte at a time; null input gives null, and
 * the stream itself is not closed here.
 */
package msh.lib.base.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamHelper
{
	public static byte[] toByteArray(InputStream is) throws IOException
	{
		byte[] result = null;
		if (is == null)
		{
			return result;
		}

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		try
		{
			int i = -1;
			while ((i = is.read()) != -1)
			{
				buffer.write(i);
			}

			buffer.flush();
			result = buffer.toByteArray();
		}
		finally
		{
			buffer.close();
		}

		return result;
	}
}
