/*
 * Serializable pair of login and password strings, exposed only through getters.
 */
package msh.lib.base.iface;

import java.io.Serializable;

public interface IUserCredentials extends Serializable
{
	String getLogin();

	String getPassword();
}
