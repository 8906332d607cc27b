/*
 * Keeps an on/off flag and a list of per-user access records, and applies or removes one rule id
 * across every user in that list. setRuleForAll gives the user whose login matches the given
 * credentials one access type and every other user the default type. removeRuleFromAll drops the
 * rule id from each user.
 */
package msh.app.lib.ac;

import msh.app.lib.ac.iface.AccessType;
import msh.app.lib.ac.iface.IAccessControl;
import msh.app.lib.ac.iface.IAccessControlUser;
import msh.app.lib.ac.iface.IAccessControlUsers;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IUserCredentials;

public class AccessControl implements IAccessControl {

	private static final long serialVersionUID = -7158545816579040296L;
	private boolean enabled = false;
	private IAccessControlUsers users = new AccessControlUsers();
	

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public IAccessControlUsers getUsers() {
		return users;
	}	
	
	public void setUsers(IAccessControlUsers users) {
		this.users = users;
	}
	
	@Override
	public void setRuleForAll(String ruleId, IUserCredentials userCredentials, AccessType userAccessType, AccessType defaultAccessType) {
		for (IAccessControlUser user : users) {
			// With null credentials no login can match, so every user gets defaultAccessType; a
			// matching user gets userAccessType, and the continue skips the default assignment.
			if (userCredentials != null && StringHelper.equal(user.getCredentials().getLogin(), userCredentials.getLogin())) {
				user.setRule(new AccessControlUnit(ruleId, userAccessType));
				continue;
			}
			user.setRule(new AccessControlUnit(ruleId, defaultAccessType));
		}		
	}

	@Override
	public void removeRuleFromAll(String id) {
		for (IAccessControlUser user : users) {
			user.removeRule(id);
		}		
	}
	
	
}
