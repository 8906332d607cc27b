/*
 * Provides one process-wide service registry, keyed by interface class and created lazily on the
 * first getInstance call. Creation registers the environment, a JilterLogger, a MessageLogger, a
 * message count protector, a data receiver and a license checker. Both loggers write under the
 * environment's logs directory.
 */
package msh.jilter.context;

import java.rmi.RemoteException;

import javax.naming.directory.InvalidAttributesException;

import msh.app.lib.log.MessageLogger;
import msh.app.lib.log.iface.IMessageLogger;
import msh.app.lib.protector.MessageCountProtector;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.ar.milter.license.ILicenseChecker;
import msh.ar.milter.license.LicenseChecker;
import msh.ar.milter.settings.DataReceiver;
import msh.ar.milter.settings.IDataReceiver;
import msh.jilter.logger.JilterLogger;
import msh.lib.base.ContextAdapter;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;

public class Context extends ContextAdapter {

	/**
	 * Guards creation so that concurrent first calls build only one Context.
	 */
	private static Object lock = new Object();
	private static IContext instance = null;

	private Context() throws InvalidAttributesException, RemoteException {

		// The environment is created first because the loggers below take their directory from it.
		EnvContext env = new EnvContext();
		put(IEnvContext.class, env);

		put(ILogger.class, new JilterLogger(env.getAppLogsDirPath()));
		put(IMessageLogger.class,
				new MessageLogger(env.getAppLogsDirPath(), 100));
		put(IMessageCountProtector.class, new MessageCountProtector());
		put(IDataReceiver.class, new DataReceiver());
		put(ILicenseChecker.class, new LicenseChecker());
	}

	// Singleton
	public static IContext getInstance() {

		synchronized (lock) {
			if (instance == null) {
				try {
					// If the constructor fails, the error is thrown on with its cause; the next
					// call tries again.
					instance = new Context();
				} catch (RemoteException e) {
					// Both checked construction errors are wrapped in IllegalStateException, so
					// callers of getInstance need not declare them.
					throw new IllegalStateException(e);
				} catch (InvalidAttributesException e) {
					throw new IllegalStateException(e);
				}
			}
		}

		return instance;
	}

}
