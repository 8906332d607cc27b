/*
 * A list of user access records with two lookups by login.
 */
package msh.app.lib.ac.iface;

import java.util.List;

import msh.lib.base.iface.IUserCredentials;

public interface IAccessControlUsers extends List<IAccessControlUser> {
	IUserCredentials getUserCredentials(String login);
	IAccessControlUser getUserAccessControl(String login);
}
