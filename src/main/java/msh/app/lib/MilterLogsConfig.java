package msh.app.lib;

import java.io.Serializable;

/**
 * How many milter log files are kept and how large each may grow (in KiB).
 */
public class MilterLogsConfig implements Serializable
{
	private static final long serialVersionUID = -7285016934410285533L;
	private int count = 2;
	private int size = 500;

	public MilterLogsConfig()
	{
		super();
	}

	public MilterLogsConfig(int count, int size)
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
