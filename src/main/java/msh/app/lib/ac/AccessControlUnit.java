/*
 * Pairs a string id with an AccessType; equality looks only at the id, so units with the same id
 * and different types are equal, and a unit also equals a String holding its id.
 */
package msh.app.lib.ac;

import msh.app.lib.ac.iface.AccessType;
import msh.app.lib.ac.iface.IAccessControlUnit;
import msh.lib.base.helpers.StringHelper;

public class AccessControlUnit implements IAccessControlUnit {

	private static final long serialVersionUID = 8834063771693678859L;

	private String id;
	private AccessType type;
		
	public AccessControlUnit(String id, AccessType type) {
		this.id = id;
		this.type = type;
	}
	
	@Override
	public String getId() {
		return id;
	}

	@Override	
	public AccessType getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * AccessControlUnits.set calls this to change an existing unit's type in place instead of
	 * adding a second unit with the same id.
	 */
	@Override
	public void setType(AccessType type) {
		this.type = type;
	}		

	@Override
	public boolean equals(Object o) {
		if (o instanceof IAccessControlUnit) {
			IAccessControlUnit oth = (IAccessControlUnit)o;
			return (StringHelper.equal(id, oth.getId()));
		} else
		if (o instanceof String) {
			String oth = (String)o;
			return (StringHelper.equal(id, oth));
		}
		return false;
	}

	@Override
	public int compareTo(IAccessControlUnit oth) {
		throw new UnsupportedOperationException("ACCESS CONTROL UNIT COMPARETO NOT IMPLEMENTED!");
	}
}
