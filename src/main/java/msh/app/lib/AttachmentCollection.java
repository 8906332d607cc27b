/*
 * Holds attachments; the copy constructor and clone build a new collection whose elements are each
 * cloned, so changes to copied attachments do not reach the source.
 */
package msh.app.lib;

import msh.app.lib.iface.IAttachment;
import msh.app.lib.iface.IAttachmentCollection;
import msh.lib.base.CollectionT;

public class AttachmentCollection extends CollectionT<IAttachment> implements IAttachmentCollection
{
	private static final long serialVersionUID = -7351673596593648396L;

	public AttachmentCollection()
	{
		super();
	}

	public AttachmentCollection(IAttachmentCollection oth) throws CloneNotSupportedException
	{
		super();

		// A failing element clone stops the copy with CloneNotSupportedException.
		for(IAttachment r : oth)
		{
			add(r.clone());
		}
	}

	@Override
	public IAttachmentCollection clone() throws CloneNotSupportedException
	{
		return new AttachmentCollection(this);
	}
}
