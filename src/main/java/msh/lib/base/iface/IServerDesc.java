/*
 * Serializable, cloneable and comparable server description: address, port, credentials and one
 * mutable custom value.
 */
package msh.lib.base.iface;

import java.io.Serializable;

public interface IServerDesc extends Serializable, ICloneable<IServerDesc>, Comparable<IServerDesc>
{
	String getAddress();

	int getPort();

	IUserCredentials getUserCredentials();

	Object getCustomValue();

	void setCustomValue(Object value);
}
