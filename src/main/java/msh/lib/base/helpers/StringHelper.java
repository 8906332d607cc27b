/*
 * String utilities: repeated prefix and suffix trimming, case-insensitive equality, reading a
 * stream as UTF-8 text and ending a sentence with a dot.
 */
package msh.lib.base.helpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class StringHelper
{
	public static String trimLeft(String source, String whatToTrim)
	{
		// Whitespace is trimmed before each check, so trimLeft of 'xx a xx' with 'x' removes both
		// leading x's and the space, giving 'a xx'.
		source = source.trim();

		int index = source.indexOf(whatToTrim);
		if ((index != -1) && (index == 0))
		{
			String result = source.substring(index + whatToTrim.length());
			return trimLeft(result, whatToTrim);
		}

		return source;
	}

	public static String trimRight(String source, String whatToTrim)
	{
		source = source.trim();

		int index = source.lastIndexOf(whatToTrim);
		// The last occurrence must end exactly at the end of the string; an occurrence earlier in
		// the text leaves it unchanged.
		if ((index != -1) && (index == (source.length() - whatToTrim.length())))
		{
			String result = source.substring(0, index);
			return trimRight(result, whatToTrim);
		}

		return source;
	}

	public static String trim(String source, String whatToTrim)
	{
		return trimRight(trimLeft(source, whatToTrim), whatToTrim);
	}

	public static boolean equal(String lhs, String rhs)
	{
		// Either side being null gives false, even when both are null.
		if ((lhs == null) || (rhs == null))
		{
			return false;
		}

		return lhs.compareToIgnoreCase(rhs) == 0;
	}

	public static String fromStream(InputStream is) throws IOException
	{
		if (is == null)
		{
			return "";
		}

		Writer writer = new StringWriter();

		char[] buffer = new char[1024];
		try
		{
			// Bytes are always decoded as UTF-8, not the platform default charset.
			Reader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
			int n;
			while ((n = reader.read(buffer)) != -1)
			{
				writer.write(buffer, 0, n);
			}
		}
		finally
		{
			// The stream passed in is closed here even though the caller supplied it.
			is.close();
		}

		return writer.toString();
	}

	public static String addDot(String input)
	{
		// null and empty input are returned unchanged, and text already ending in '.' gets no
		// second dot.
		if ((input == null) || (input.isEmpty() == true))
		{
			return input;
		}
		if (input.endsWith(".") == true)
		{
			return input;
		}

		return input + ".";
	}
}
