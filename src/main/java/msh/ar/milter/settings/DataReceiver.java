/*
 * Fetches server settings and the license over RMI. getRegistry locates the registry once and
 * caches it. Both getters look up the stub bound under DEFS.RMI_ALL_SETTINGS and call it with
 * MilterCredentials.
 */
package msh.ar.milter.settings;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import msh.app.lib.license.iface.ILicense;
import msh.ar.lib.DEFS;
import msh.ar.lib.ac.MilterCredentials;
import msh.jilter.context.Context;
import msh.lib.base.cmdline.CommandLineArgs;
import msh.shared.iface.IServerSettings;
import msh.shared.iface.IServerSettingsRemote;

public class DataReceiver implements IDataReceiver {
	
	private Registry reg = null;
	/**
	 * Uses the port from the settings-port-in argument when it is present, and
	 * Registry.REGISTRY_PORT otherwise. A non-numeric value throws NumberFormatException.
	 * LocateRegistry.getRegistry does not contact the registry, so connection errors surface at
	 * lookup.
	 */
	public Registry getRegistry() throws RemoteException { 
		if( reg == null ) {
			int port = Registry.REGISTRY_PORT;
			
			CommandLineArgs args = Context.getInstance().get( CommandLineArgs.class );
			if( args != null ){
				String portStr = args.get( "settings-port-in" );
				if( portStr != null && !portStr.isEmpty() ) port = Integer.parseInt( portStr );
			}
			
			reg = LocateRegistry.getRegistry( port );
		}
		return reg;
	};
	
	@Override
	public IServerSettings getSettings() throws RemoteException, NotBoundException {
		// Looks the name up again on every call and throws NotBoundException while nothing is
		// bound under it.
		final Remote remote = getRegistry().lookup( DEFS.RMI_ALL_SETTINGS );
		final IServerSettingsRemote stub = ( IServerSettingsRemote )remote;
		return stub.loadServerSettings( new MilterCredentials() );
	}

	@Override
	public ILicense getLicense() throws RemoteException, NotBoundException {
		final Remote remote = getRegistry().lookup( DEFS.RMI_ALL_SETTINGS );
		final IServerSettingsRemote stub = ( IServerSettingsRemote )remote;
		return stub.getLicense( new MilterCredentials() );
	}
}
