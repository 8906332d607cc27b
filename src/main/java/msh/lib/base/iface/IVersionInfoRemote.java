/*
 * RMI remote interface returning an IVersionInfo; each call may fail with RemoteException.
 */
package msh.lib.base.iface;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IVersionInfoRemote extends Remote
{
	IVersionInfo getVersionInfo() throws RemoteException;
}
