/*
 * Appends timestamped lines, each tagged with a level, to one file through a PrintWriter. open
 * must be called before any writer, because every writer uses the PrintWriter it creates, while
 * close also accepts an instance that was never opened. Writers are synchronized on the instance
 * and flush after each entry, and getPre builds each line's prefix from the time and the current
 * thread.
 */
package msh.lib.base.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import msh.lib.base.log.iface.ILogToFile;

public class LogToFile implements ILogToFile {

	private String thisPath = null;
	private PrintWriter thisOutput = null;

	public LogToFile(String path) {
		thisPath = path;
	}
	
	@Override
	public synchronized void info(String text) {
		if (text == null)
		{
			return;
		}

		// Surrounding whitespace is stripped, so a trailing newline in text produces no blank
		// line.
		thisOutput.println(String.format("%s INF: %s", getPre(), text.trim()));
		thisOutput.flush();
	}

	@Override
	public synchronized void warning(String text) {
		if (text == null)
		{
			return;
		}

		thisOutput.println(String.format("%s WRN: %s", getPre(), text.trim()));
		thisOutput.flush();
	}

	/**
	 * Synchronized like the other writers, so lines from different threads do not interleave.
	 */
	@Override
	public synchronized void errorMultiline(String error) {
		if (error == null)
		{
			return;
		}

		// Each line gets its own prefix; with Windows line endings the '\r' stays at the end of
		// each split line.
		String[] multi = error.split("\n");

		for (String line : multi) {
			thisOutput.println(String.format("%s ER_: %s", getPre(), line));
		}
		thisOutput.flush();
	}

	@Override
	public synchronized void exception(Exception e) {
		if (e == null)
		{
			return;
		}

		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		String stackTrace = result.toString();

		thisOutput.println(String.format("%s ER_: Exception:", getPre()));
		// The nested call takes this instance's lock again, which Java allows; the first
		// stack-trace line is printed after 'Stack trace: ' on the same line.
		errorMultiline(String.format("Stack trace: %s", stackTrace));
	}

	@Override
	public void open() throws IOException {
		FileWriter fileWriter = null;

		// The true flag opens in append mode, so reopening continues the existing file instead of
		// truncating it.
		fileWriter = new FileWriter(thisPath, true);
		thisOutput = new PrintWriter(fileWriter);
	}

	private String getPre() {
		Format formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");

		// Prefix is the millisecond timestamp followed by the thread's hashCode and id in
		// parentheses.
		return String.format("%s (%d:%d)", formatter.format(new Date()), Thread.currentThread().hashCode(),
				Thread.currentThread().getId());
	}

	@Override
	public void close() {
		try	{
			if (thisOutput == null)
			{
				return;
			}
			thisOutput.close();
		} catch (Exception e) { }
	}

	@Override
	public String getFilePath() {
		return thisPath;
	}
}
