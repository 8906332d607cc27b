/*
 * Holds one user's access state: credentials, two separate unit lists for rules and elements, a
 * default access type used for rules, and an enabled flag. Both checks look at the flag first.
 * While the user is disabled they ignore the lists and pass only Available requests. Once enabled,
 * elements use the two-argument check and rules use the check that falls back to
 * defaultAccessType. A new user starts disabled with default NotAvailable.
 */
package msh.app.lib.ac;

import msh.app.lib.ac.iface.AccessType;
import msh.app.lib.ac.iface.IAccessControlUnit;
import msh.app.lib.ac.iface.IAccessControlUnits;
import msh.app.lib.ac.iface.IAccessControlUser;
import msh.lib.base.iface.IUserCredentials;

public class AccessControlUser implements IAccessControlUser {

	private static final long serialVersionUID = -6411085234301834689L;
	
	private IAccessControlUnits rules = new AccessControlUnits();  
	private IAccessControlUnits elements = new AccessControlUnits();
	private IUserCredentials credentials = null;
	/**
	 * Read only by checkRule, and only while the user is enabled.
	 */
	private AccessType defaultAccessType = AccessType.NotAvailable;
	private boolean enabled = false;
	
	@Override
	public IUserCredentials getCredentials() {
		return credentials;
	}	
	
	@Override
	public IAccessControlUnits getAccessControlElements() {
		return elements;
	}

	public void setAccessControlElements(IAccessControlUnits units) {
		this.elements = units;
	}	
	
	public void setCredentials(IUserCredentials credentials) {
		this.credentials = credentials;
	}
	
	@Override
	public AccessType getDefaultAccessType() {
		return defaultAccessType;
	}	
	
	@Override
	public IAccessControlUnits getAccessControlRules() {
		return rules;
	}

	public void setAccessControlRules(IAccessControlUnits rules) {
		this.rules = rules;
	}	

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	@Override
	public boolean checkElement(String id, AccessType at) {
		// While the user is disabled, checkElement(x, Available) gives true and checkElement(x,
		// ReadOnly) gives false, whatever the element list holds.
		if (!enabled) {
			switch (at) {
				case NotAvailable:
				case ReadOnly:
					return false;
				case Available:
				default:
					return true;
			}
		}
		return elements.check(id, at);
	}

	@Override
	public boolean checkRule(String id, AccessType at) {
		if (!enabled) {
			switch (at) {
				case NotAvailable:
				case ReadOnly:
					return false;
				case Available:
				default:
					return true;
			}
		}
		return rules.check(id, at, defaultAccessType);
	}	
	
	@Override
	public void setRule(IAccessControlUnit unit) {
		rules.set(unit);
	}
	
	@Override
	public void setElement(IAccessControlUnit unit) {
		elements.set(unit);
	}
	
	@Override
	public void setDefaultAccessType(AccessType at) {
		defaultAccessType = at;
	}
	
	@Override
	public void removeRule(String id) {
		for (int index = 0; index < rules.size(); index++) {
			if (rules.get(index).getId().equalsIgnoreCase(id)) {
				rules.remove(index);
				return;
			}
		}
	}
}
