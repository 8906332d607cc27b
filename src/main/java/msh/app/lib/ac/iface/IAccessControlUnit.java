/*
 * Contract for a single access entry with an id and a type that can change after creation.
 */
package msh.app.lib.ac.iface;

import java.io.Serializable;

public interface IAccessControlUnit extends Serializable, Comparable<IAccessControlUnit> {

	String getId();
	AccessType getType();
	void setType(AccessType type);
}
