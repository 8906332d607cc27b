/*
 * Wraps one disk path as an IFile. The path is fixed at construction, and clone returns a new
 * FilePath holding the same path string.
 */
package msh.app.lib;

import msh.app.lib.iface.IFile;
import msh.app.lib.iface.IFilePath;

/**
 * File given by its path on disk.
 */
public class FilePath implements IFilePath
{
	private static final long serialVersionUID = -5107745836402235119L;
	private String path;

	public FilePath(String path)
	{
		super();
		this.path = path;
	}

	@Override
	public String getPath()
	{
		return path;
	}

	@Override
	public IFile clone() throws CloneNotSupportedException
	{
		return new FilePath(path);
	}
}
