/*
 * Contract for one user's access record: credentials, separate element and rule lists with their
 * own checks and setters, a default access type for rules, an enable switch and removal of a rule
 * by id.
 */
package msh.app.lib.ac.iface;

import java.io.Serializable;

import msh.lib.base.iface.IUserCredentials;

public interface IAccessControlUser extends Serializable {
	IUserCredentials getCredentials();
	IAccessControlUnits getAccessControlElements();
	IAccessControlUnits getAccessControlRules();
	AccessType getDefaultAccessType();
	boolean checkElement(String id, AccessType at);
	boolean checkRule(String id, AccessType at);
	void setEnabled(boolean enabled);
	void setRule(IAccessControlUnit unit);
	void setElement(IAccessControlUnit unit);
	void setDefaultAccessType(AccessType at);
	void removeRule(String id);
}
