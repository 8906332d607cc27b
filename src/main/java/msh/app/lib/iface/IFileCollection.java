/*
 * Typed collection of files to attach, declaring no members of its own.
 */
package msh.app.lib.iface;

import msh.lib.base.iface.ICollectionT;

public interface IFileCollection extends ICollectionT<IFile>
{
}
