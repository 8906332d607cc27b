/*
 * A list of access units that adds id-based checks, lookup by id and insert-or-update to the List
 * operations.
 */
package msh.app.lib.ac.iface;

import java.util.List;

public interface IAccessControlUnits extends List<IAccessControlUnit> {
	boolean check(String id, AccessType requestedType);
	boolean check(String id, AccessType requestedType, AccessType defaultType);
	IAccessControlUnit get(String id);
	AccessType getAccess(String id);
	void set(IAccessControlUnit accessControlUnit);
	
}
