/*
 * Contract for the top-level access object: an enabled flag, the user list, and setting or
 * removing one rule id across all users.
 */
package msh.app.lib.ac.iface;

import java.io.Serializable;

import msh.lib.base.iface.IUserCredentials;

public interface IAccessControl extends Serializable {
	boolean isEnabled();
	IAccessControlUsers getUsers();
	void setRuleForAll(String ruleId, IUserCredentials userCredentials, AccessType userAccessType, AccessType defaultAccessType);
	void removeRuleFromAll(String id);
}
