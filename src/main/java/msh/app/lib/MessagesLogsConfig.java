package msh.app.lib;

import java.io.Serializable;

/**
 * Whether a log is written for each message, and how many such logs are kept.
 */
public class MessagesLogsConfig implements Serializable
{
	private static final long serialVersionUID = 5520944132390870464L;
	private boolean enabled = true;
	private int count = 100;

	public MessagesLogsConfig()
	{
		super();
	}

	public MessagesLogsConfig(boolean enabled, int count)
	{
		super();
		this.enabled = enabled;
		this.count = count;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public int getCount()
	{
		return count;
	}
}
