/*
 * FilenameFilter that accepts names containing a case-insensitive match of a configurable regex,
 * or every name while none is set.
 */
package msh.lib.base.fs;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilenameFilterRegex implements FilenameFilter {

	private String regex = null;

	@Override
	public boolean accept(File dir, String name) {
		if ((regex == null) || (regex.isEmpty() == true)) {
			return true;
		}

		// Compiled again on each call; find matches anywhere in the name unless the regex itself
		// is anchored.
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(name);

		return matcher.find();
	}

	public void setRegexFilter(String regex) {
		this.regex = regex;
	}

}
