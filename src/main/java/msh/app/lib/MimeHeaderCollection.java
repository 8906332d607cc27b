/*
 * An ordered list of MIME headers with lookup by name. getHeader returns the first header whose
 * name matches according to StringHelper.equal. setHeaderValue changes that first match in place,
 * or appends a new header when there is none.
 */
package msh.app.lib;

import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.lib.base.CollectionT;
import msh.lib.base.helpers.StringHelper;

public class MimeHeaderCollection extends CollectionT<IMimeHeader> implements IMimeHeaderCollection {

	private static final long serialVersionUID = 7086692555454382445L;

	public MimeHeaderCollection() {
	}
	
	/**
	 * Fills the new collection with a clone of each header rather than the same instances.
	 */
	public MimeHeaderCollection(IMimeHeaderCollection oth) throws CloneNotSupportedException {
		for (IMimeHeader r : oth)
			add(r.clone());
	}
	
	@Override
	public IMimeHeaderCollection clone() throws CloneNotSupportedException {
		return new MimeHeaderCollection(this);
	}

	@Override
	public IMimeHeader getHeader(String name) {
		for (IMimeHeader header : this) {
			if (StringHelper.equal(header.getName(), name)) {
				return header;
			}
		}
		return null;
	}

	@Override
	public void setHeaderValue(String name, String value) {
		IMimeHeader header = getHeader(name);
		if (header != null) {
			// Updating in place requires the stored header to be a MimeHeader; any other
			// IMimeHeader implementation fails this cast.
			MimeHeader mh = (MimeHeader)header;
			mh.setValue(value);
			return;
		}
		add(new MimeHeader(name, value));
	}

}
