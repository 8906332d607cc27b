/*
 * A list of per-user access records looked up by login. Both lookups scan in order and return the
 * first entry whose credentials' login compares equal, or null when none does.
 */
package msh.app.lib.ac;

import java.util.Vector;

import msh.app.lib.ac.iface.IAccessControlUser;
import msh.app.lib.ac.iface.IAccessControlUsers;
import msh.lib.base.iface.IUserCredentials;

public class AccessControlUsers extends Vector<IAccessControlUser> implements IAccessControlUsers { 

	private static final long serialVersionUID = 2047184920106323147L;

	@Override
	public IUserCredentials getUserCredentials(String login) {
		for (IAccessControlUser user : this) {
			IUserCredentials cred = user.getCredentials();
			// String.compareTo is case-sensitive and needs both a non-null login on every user's
			// credentials and a non-null argument.
			if (cred.getLogin().compareTo(login) == 0) return cred;
		}
		return null;
	}
	
	@Override
	public IAccessControlUser getUserAccessControl(String login) {
		for (IAccessControlUser user : this) {
			IUserCredentials cred = user.getCredentials();
			if (cred.getLogin().compareTo(login) == 0) return user;
		}
		return null;
	}	

}
