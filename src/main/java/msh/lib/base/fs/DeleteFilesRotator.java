/*
 * Keeps the number of matching files in a directory at or below a maximum by deleting the ones
 * that sort last. The constructor checks the path and count, setRegexFilter narrows which names
 * are counted through the shared FilenameFilterRegex, and each call to proceed prunes again.
 */
package msh.lib.base.fs;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class DeleteFilesRotator {

	private int maxCount;
	private final String path;
	private FilenameFilterRegex filter = new FilenameFilterRegex();

	public DeleteFilesRotator(String path, int maxCount) {
		File f = new File(path);
		// A path that does not exist yet is accepted; proceed skips it until it appears.
		if ((f.exists() == true) && (f.isDirectory() == false)) {
			throw new IllegalArgumentException(String.format("Provided path is not a directory (%s).", path));
		}

		if (maxCount <= 0) {
			throw new IllegalArgumentException(
					String.format("Provided maxCount must be greather than 0, actual(%d).", maxCount));
		}

		this.path = path;
		this.maxCount = maxCount;
	}

	public void proceed() {
		File dir = new File(path);
		if (dir.exists() == false) {
			return;
		}

		File[] files = dir.listFiles(filter);
		if (files.length == 0) {
			return;
		}

		int filesCount = files.length;

		// With maxCount 3: three files get past this check but nothing is deleted, while five
		// files delete sorted indices 4 and 3.
		if (filesCount < maxCount) {
			return;
		}

		// sort from newest to oldest
		Arrays.sort(files, Collections.reverseOrder());

		// delete the files beyond maxCount
		while (filesCount > maxCount) {
			--filesCount;
			files[filesCount].delete();
		}
	}

	public void setRegexFilter(String regex) {
		filter.setRegexFilter(regex);
	}

	/**
	 * Unlike the constructor, no range check is applied here.
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
}
