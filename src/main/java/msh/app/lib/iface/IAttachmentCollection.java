/*
 * Typed collection of a message's attachments, declaring no members of its own.
 */
package msh.app.lib.iface;

import msh.lib.base.iface.ICollectionT;

public interface IAttachmentCollection extends ICollectionT<IAttachment>
{
}
