/*
 * RMI interface for reading and writing server settings remotely. Every method takes the caller's
 * credentials and can fail with RemoteException. Besides loading and saving IServerSettings, it
 * exposes the license, a server token and event data, some of it as lists and some for one named
 * entry.
 */
package msh.shared.iface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

import msh.app.lib.license.iface.ILicense;
import msh.lib.base.iface.IUserCredentials;

public interface IServerSettingsRemote extends Remote
{
	IServerSettings loadServerSettings( IUserCredentials userCredentials ) throws RemoteException;

	/**
	 * Sends the whole settings object, so it must be serializable like IServerSettings.
	 */
	void saveServerSettings( IUserCredentials userCredentials, IServerSettings serverSettings ) throws RemoteException;

	ILicense getLicense( IUserCredentials userCredentials ) throws RemoteException;

	String getServerToken( IUserCredentials userCredentials ) throws RemoteException;

	List<String> getGeneralEventsList( IUserCredentials userCredentials ) throws RemoteException;

	List<String> getGeneralEvents( IUserCredentials userCredentials, String entryName ) throws RemoteException;

	List<String> getSettingsEventsList( IUserCredentials userCredentials ) throws RemoteException;

	List<String> getSettingsEvents( IUserCredentials userCredentials, String entryName ) throws RemoteException;

	List<String> getMessageEvents( IUserCredentials userCredentials, String entryName ) throws RemoteException;

	/**
	 * Unlike getMessageEvents, this returns a single String for the named entry.
	 */
	String getMessageEvent( IUserCredentials userCredentials, String entryName ) throws RemoteException;
}
