/*
 * Source of server settings and license; both calls can fail with an RMI error or an unbound name.
 */
package msh.ar.milter.settings;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import msh.app.lib.license.iface.ILicense;
import msh.shared.iface.IServerSettings;

public interface IDataReceiver {
	IServerSettings getSettings() throws RemoteException, NotBoundException;
	ILicense getLicense() throws RemoteException, NotBoundException;
}
