/*
 * Regex helpers that ignore case: a wildcard matcher where only '*' is special and every other
 * character is literal, and an extractor returning the first match.
 */
package msh.lib.base.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexHelper
{
	public static boolean matchOnlyWithAsterisk(String sourceText, String patternText)
	{
		// replace special characters
		patternText = patternText.replace("\\", "\\\\");
		// Backslash is escaped first so the backslashes added by later replacements are not
		// doubled.
		patternText = patternText.replace(".", "\\.");
		patternText = patternText.replace("$", "\\$");
		patternText = patternText.replace("^", "\\^");
		patternText = patternText.replace("+", "\\+");
		patternText = patternText.replace("?", "\\?");
		patternText = patternText.replace("[", "\\[");
		patternText = patternText.replace("]", "\\]");
		patternText = patternText.replace("(", "\\(");
		patternText = patternText.replace(")", "\\)");
		patternText = patternText.replace("{", "\\{");
		patternText = patternText.replace("}", "\\}");
		patternText = patternText.replace("|", "\\|");

		// change '*' to special regular expression code
		patternText = patternText.replace("*", ".*");

		// Anchoring at both ends requires the whole source to match, not just a substring.
		Pattern pattern = Pattern.compile(String.format("^%s$", patternText), Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(sourceText);
		return matcher.find();
	}
	
	public static String get(String source, String patternText)
	{
		Pattern pattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(source);
		
		if (!matcher.find())
		{
			return null;
		}
		// Returns the whole matched text rather than a capturing group; null means no match was
		// found.
		return matcher.group(); 
	}
}
