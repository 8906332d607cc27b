/*
 * Holds email addresses; the copy constructor and clone clone each element, so the new collection
 * shares no address objects with the source.
 */
package msh.app.lib;

import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IEmailAddressCollection;
import msh.lib.base.CollectionT;

public class EmailAddressCollection extends CollectionT<IEmailAddress> implements IEmailAddressCollection
{
	private static final long serialVersionUID = 7086692555434382445L;

	public EmailAddressCollection()
	{
		super();
	}

	public EmailAddressCollection(IEmailAddressCollection oth) throws CloneNotSupportedException
	{
		super();

		// Elements keep the source's iteration order; a failing clone stops the copy.
		for(IEmailAddress r : oth)
		{
			add(r.clone());
		}
	}

	@Override
	public IEmailAddressCollection clone() throws CloneNotSupportedException
	{
		return new EmailAddressCollection(this);
	}
}
