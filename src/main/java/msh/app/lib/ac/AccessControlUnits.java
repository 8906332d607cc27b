/*
 * A list of access units searched in order by id, where the first unit with a matching id wins.
 * The lookups differ mainly in what they report when no unit has the id.
 */
package msh.app.lib.ac;

import java.util.Vector;

import msh.app.lib.ac.iface.AccessType;
import msh.app.lib.ac.iface.IAccessControlUnit;
import msh.app.lib.ac.iface.IAccessControlUnits;
import msh.lib.base.helpers.StringHelper;

public class AccessControlUnits extends Vector<IAccessControlUnit> implements IAccessControlUnits {

	private static final long serialVersionUID = -8023296398616508712L;

	@Override
	public boolean check(String id, AccessType at) {
		for (IAccessControlUnit unit : this) {
			// When a unit exists, the request passes only if it names exactly that unit's type.
			// When none exists, an unknown id checked for ReadOnly gives true and one checked for
			// Available gives false.
			if (StringHelper.equal(id, unit.getId())) return (unit.getType() == at);
		}
		switch (at) {
			case NotAvailable:
			case ReadOnly:
				return true;	
			case Available:
			default:
				return false;
		}
	}
	
	@Override
	public boolean check(String id, AccessType at, AccessType defAt) {
		for (IAccessControlUnit unit : this) {
			if (StringHelper.equal(id, unit.getId())) return (unit.getType() == at);
		}
		// With default NotAvailable and no unit for the id, a NotAvailable request gives true and
		// any other request gives false.
		return (at == defAt);
	}	
	
	@Override
	public AccessType getAccess(String id) {
		for (IAccessControlUnit unit : this) {
			if (StringHelper.equal(id, unit.getId())) return unit.getType(); 
		}
		// An unknown id reads as Available here, unlike in either check.
		return AccessType.Available;
	}

	@Override
	public IAccessControlUnit get(String id) {
		for (IAccessControlUnit unit : this) {
			if (StringHelper.equal(id, unit.getId())) return unit; 
		}
		return null;
	}
	
	@Override
	public void set(IAccessControlUnit unit) {
		IAccessControlUnit acu = get(unit.getId());
		if (acu == null) {
			add(unit);
		} else {
			acu.setType(unit.getType());
		}
	}
}
