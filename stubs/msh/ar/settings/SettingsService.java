// Stand-in for the product's settings service (msh-ar-settings-service), which is not part of this
// commit. It serves settings.xml and the logs over RMI through IServerSettingsRemote and,
// standing in for the licence server too, always refuses: no licence, no token.
package msh.ar.settings;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

import msh.app.lib.license.iface.ILicense;
import msh.ar.lib.DEFS;
import msh.jilter.context.EnvContext;
import msh.lib.base.ContextAdapter;
import msh.lib.base.cmdline.CommandLineArgs;
import msh.lib.base.cmdline.CommandLineParser;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IUserCredentials;
import msh.lib.base.log.RotatorLogger;
import msh.lib.base.log.iface.ILogger;
import msh.shared.SettingsManager;
import msh.shared.iface.IServerSettings;
import msh.shared.iface.IServerSettingsRemote;

/**
 * Creates the RMI registry on the given port of this machine and binds itself there as
 * DEFS.RMI_ALL_SETTINGS. Settings come from SettingsManager, which rereads settings.xml in the
 * environment's settings directory only when the file's modification time changes.
 */
public class SettingsService implements IServerSettingsRemote {

	// Held here so that neither the registry nor the exported service is collected while serving.
	private static Registry registry;
	private static SettingsService service;

	private final SettingsManager manager;
	private final LogsReader reader;
	private final IContext context;

	public SettingsService( final IContext context ) {
		this.context = context;
		this.manager = new SettingsManager( context );
		this.reader = new LogsReader( context );
	}

	/**
	 * java ... msh.ar.settings.SettingsService -port PORT, reading /etc/msh-autoresponder/settings.xml.
	 */
	public static void main( String[] args ) throws Exception {
		CommandLineArgs cmdLineArgs = new CommandLineParser( args, new String[] { "port" } ).proceed();
		if( !cmdLineArgs.containsKey( "port" ) ) {
			System.out.println( "-port argument missing." );
			return;
		}

		ContextAdapter context = new ContextAdapter();
		EnvContext env = new EnvContext();
		context.put( IEnvContext.class, env );
		// The service's own log, settings-NNNNN.log beside the milter's logs.
		context.put( ILogger.class, new RotatorLogger( env.getAppLogsDirPath(), 2 ) {
			@Override
			public String getFileNameWithoutExt() {
				return "settings";
			}
		} );

		int port = Integer.parseInt( cmdLineArgs.get( "port" ) );
		start( context, port );
		System.out.println( String.format( "Settings service stand-in bound as '%s' on port %d.", DEFS.RMI_ALL_SETTINGS, port ) );
	}

	public static synchronized void start( final IContext context, final int port ) throws RemoteException {
		System.setProperty( "java.rmi.server.hostname", "localhost" );
		registry = LocateRegistry.createRegistry( port );
		service = new SettingsService( context );
		registry.rebind( DEFS.RMI_ALL_SETTINGS, UnicastRemoteObject.exportObject( service, 0 ) );
	}

	@Override
	public synchronized IServerSettings loadServerSettings( IUserCredentials userCredentials ) throws RemoteException {
		return manager.getProgramSettings();
	}

	@Override
	public void saveServerSettings( IUserCredentials userCredentials, IServerSettings serverSettings ) throws RemoteException {
		throw new UnsupportedOperationException( "saveServerSettings has no caller in this project." );
	}

	@Override
	public ILicense getLicense( IUserCredentials userCredentials ) throws RemoteException {
		info( "Licence requested: refused, this stand-in has no licence." );
		return null;
	}

	@Override
	public String getServerToken( IUserCredentials userCredentials ) throws RemoteException {
		info( "Server token requested: refused, this stand-in has no token." );
		return null;
	}

	// The log members read the logs directory through LogsReader: page names, one page's lines,
	// message log names matching a filter (null: all) and one message's log.

	@Override
	public List<String> getGeneralEventsList( IUserCredentials userCredentials ) throws RemoteException {
		return reader.getGeneralEventsList();
	}

	@Override
	public List<String> getGeneralEvents( IUserCredentials userCredentials, String entryName ) throws RemoteException {
		return reader.getCommonEvents( entryName );
	}

	@Override
	public List<String> getSettingsEventsList( IUserCredentials userCredentials ) throws RemoteException {
		return reader.getSettingsEventsList();
	}

	@Override
	public List<String> getSettingsEvents( IUserCredentials userCredentials, String entryName ) throws RemoteException {
		return reader.getCommonEvents( entryName );
	}

	@Override
	public List<String> getMessageEvents( IUserCredentials userCredentials, String entryName ) throws RemoteException {
		return reader.getMessageEvents( entryName );
	}

	@Override
	public String getMessageEvent( IUserCredentials userCredentials, String entryName ) throws RemoteException {
		return reader.getMessageEvent( entryName );
	}

	private void info( final String line ) {
		ILogger logger = context.get( ILogger.class );
		if( logger == null ) return;
		logger.info( line );
	}
}
