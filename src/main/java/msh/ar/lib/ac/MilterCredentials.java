/*
 * Credentials with a null login and null password, sent by DataReceiver on its RMI calls.
 */
package msh.ar.lib.ac;

import msh.lib.base.iface.IUserCredentials;

public class MilterCredentials implements IUserCredentials {

	private static final long serialVersionUID = -5146179180414179984L;

	@Override
	public String getLogin() {
		return null;
	}

	@Override
	public String getPassword() {
		return null;
	}

}
