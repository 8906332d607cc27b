package msh.app.lib.iface;

import java.io.Serializable;

import msh.lib.base.iface.ICloneable;

/**
 * File to attach to a message.
 */
public interface IFile extends ICloneable<IFile>, Serializable
{
}
