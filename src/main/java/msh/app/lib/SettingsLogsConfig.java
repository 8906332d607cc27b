package msh.app.lib;

import java.io.Serializable;

/**
 * How many settings log files are kept and how large each may grow (in KiB).
 */
public class SettingsLogsConfig implements Serializable
{
	private static final long serialVersionUID = 2163903477826402019L;
	private int count = 2;
	private int size = 500;

	public SettingsLogsConfig()
	{
		super();
	}

	public SettingsLogsConfig(int count, int size)
	{
		super();
		this.count = count;
		this.size = size;
	}

	public int getCount()
	{
		return count;
	}

	/**
	 * Size limit of one file in KiB.
	 */
	public int getSize()
	{
		return size;
	}
}
