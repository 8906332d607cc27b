/*
 * File logger that writes to numbered files named '<name>-NNNNN.log' in one directory and moves to
 * the next number once the current file reaches a size limit in kilobytes. The constructor and
 * setMaxLogsCount scan the directory to resume the last number and prune old files through a
 * DeleteFilesRotator that uses the same name pattern. Each write first goes through
 * checkOutputValid, which opens the current file on first use, reopens it if it was deleted, or
 * rolls to a new number and prunes, and then delegates to a LogToFile. The public write methods
 * are synchronized, so the counter and the current file change under one lock.
 */
package msh.lib.base.log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import msh.lib.base.fs.DeleteFilesRotator;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.log.iface.IFileLogger;
import msh.lib.base.log.iface.ILogToFile;

public abstract class RotatorLogger implements IFileLogger {

	private String dirPath;
	private ILogToFile thisLogger = null;
	/**
	 * Number of the file being written; getNewFilePath increments it before formatting, while
	 * getLastFilePath uses it as it is.
	 */
	private int thisLastLogNumber = 0;
	private DeleteFilesRotator rotator = null;
	private int maxLogsCount = 2;
	/**
	 * Size limit in kilobytes; checkOutputValid compares the file length against maxLogsSize *
	 * 1024, so the default 500 means 512000 bytes.
	 */
	private int maxLogsSize = 500;

	public RotatorLogger(String directoryPath, int maxLogsCount) {
		dirPath = directoryPath;
		this.maxLogsCount = maxLogsCount;
		rotator = new DeleteFilesRotator(directoryPath, maxLogsCount);
		// The filter is anchored, so only this logger's own files count toward the limit.
		rotator.setRegexFilter(String.format("^%s-\\d{5}\\.log$", getFileNameWithoutExt()));
		checkDirValid();
	}

	public void setMaxLogsCount(int maxLogsCout) {
		if (maxLogsCout != maxLogsCount) {
			maxLogsCount = maxLogsCout;
			rotator.setMaxCount(maxLogsCout);
			checkDirValid();
		}
	}

	public void setMaxLogsSize(int maxSize) {
		if (maxSize < 1) {
			// Values below 1 are raised to 1, which is a 1024-byte limit.
			maxSize = 1;
		}

		maxLogsSize = maxSize;
	}

	private void checkDirValid() {
		File dir = new File(dirPath);

		if (dir.exists() == false) {
			// A newly created directory holds no logs, so numbering keeps its current value and
			// the first file written is '<name>-00000.log'.
			dir.mkdirs();
			return;
		}

		// String.matches must cover the whole name, so only this logger's own numbered files are
		// found, in any letter case.
		File[] files = dir.listFiles((d, n) -> n.matches("(?i)" + getFileNameWithoutExt() + "-\\d{5}\\.log"));
		if (files.length == 0) {
			return;
		}

		// Picks up numbering from the newest of its own files so that a restart keeps appending
		// to it.
		thisLastLogNumber = getLastLogNumber(files);
		// Pruning here brings files left from earlier runs down to maxLogsCount.
		rotator.proceed();
	}

	private int getLastLogNumber(File[] files) {
		int result = 0;

		// get newest file
		Arrays.sort(files, Collections.reverseOrder());

		String fileName = files[0].getName();
		if (fileName.isEmpty() == true) {
			return result;
		}

		String s = String.format("(?<=%s-)\\d{5}(?=\\.log)", getFileNameWithoutExt());
		Pattern pattern = Pattern.compile(s, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(fileName);

		if (matcher.find()) {
			String match = matcher.group();
			result = Integer.parseInt(match);

			// wrap the numbering around
			if (result >= 99999) {
				// A last file numbered 99999 resets the count to 0, so the next new file is
				// '<name>-00001.log'.
				result = 0;
			}
		}

		return result;
	}

	@Override
	public synchronized void info(String info) {
		if (checkOutputValid() == false) {
			return;
		}

		thisLogger.info(info);
	}

	private boolean checkOutputValid() {
		try {
			if (thisLogger == null) {
				// The first write opens the file numbered thisLastLogNumber in append mode,
				// continuing the newest existing file.
				thisLogger = new LogToFile(getLastFilePath());
				thisLogger.open();
			}

			File loggerFile = new File(thisLogger.getFilePath());

			// If the file was removed while in use, closing and reopening in append mode creates
			// it again.
			if (loggerFile.exists() == false) {
				thisLogger.close();
				thisLogger.open();
			}

			// Once the file reaches the limit, writing moves to the next number before this entry
			// is written, and the rotator then deletes the files beyond maxLogsCount.
			if (loggerFile.length() >= (maxLogsSize * 1024)) {
				thisLogger.close();
				thisLogger = new LogToFile(getNewFilePath());
				thisLogger.open();

				rotator.proceed();
			}
		}
		catch (IOException e) {
			// When the file cannot be opened the entry is dropped and nothing is thrown to the
			// caller.
			return false;
		}

		return true;
	}

	@Override
	public synchronized void warning(String warn) {
		if (checkOutputValid() == false) {
			return;
		}

		thisLogger.warning(warn);
	}

	@Override
	public synchronized void exception(Exception ex) {
		if (checkOutputValid() == false) {
			return;
		}

		thisLogger.exception(ex);
	}

	private String getNewFilePath() {
		// %05d pads to five digits, so number 7 gives '<name>-00007.log', matching the rotator's
		// \d{5} filter.
		String fileName = String.format("%s-%05d.log", getFileNameWithoutExt(), ++thisLastLogNumber);

		return FsUtils.combinePath(dirPath, fileName);
	}

	private String getLastFilePath() {
		String fileName = String.format("%s-%05d.log", getFileNameWithoutExt(), thisLastLogNumber);

		return FsUtils.combinePath(dirPath, fileName);
	}

	public void close() {
		// Nothing has been opened until the first write, so there is nothing to close.
		if (thisLogger == null) {
			return;
		}

		thisLogger.close();
	}
}
