package msh.app.lib.iface;

/**
 * File given by its path.
 */
public interface IFilePath extends IFile
{
	String getPath();
}
