/*
 * Minimal ILogger writing each message to standard output with a level label; exceptions print
 * only their message, not the stack trace.
 */
package msh.lib.base.log;

import msh.lib.base.log.iface.ILogger;

public class LogToStdOut implements ILogger
{
	@Override
	public void info(String info)
	{
		System.out.println(String.format("info: %s", info));
	}

	@Override
	public void warning(String warn)
	{
		System.out.println(String.format("warning: %s", warn));
	}

	@Override
	public void exception(Exception ex)
	{
		System.out.println(String.format("exception: %s", ex.getMessage()));
	}
}
