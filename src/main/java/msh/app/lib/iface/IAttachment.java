package msh.app.lib.iface;

import java.io.Serializable;

import msh.lib.base.iface.ICloneable;

/**
 * Attachment found in a message body.
 */
public interface IAttachment extends ICloneable<IAttachment>, Serializable
{
	String getFileName();

	int getSize();

	String getContentType();
}
