/*
 * Holds file entries; the copy constructor and clone build a collection of per-element clones,
 * propagating CloneNotSupportedException when any file cannot be cloned.
 */
package msh.app.lib;

import msh.app.lib.iface.IFile;
import msh.app.lib.iface.IFileCollection;
import msh.lib.base.CollectionT;

public class FileCollection extends CollectionT<IFile> implements IFileCollection
{
	private static final long serialVersionUID = -6455443545107798450L;

	public FileCollection()
	{
		super();
	}

	public FileCollection(IFileCollection oth) throws CloneNotSupportedException
	{
		super();

		for(IFile file : oth)
		{
			add(file.clone());
		}
	}

	@Override
	public IFileCollection clone() throws CloneNotSupportedException
	{
		return new FileCollection(this);
	}
}
