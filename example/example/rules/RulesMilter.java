/*
 * Starts a milter server from two command line options. It builds one context, fixes the rules
 * file path under the base directory, and has the server factory create a RulesMilterHandler each
 * time it asks for a handler. Every handler shares that context, so the logger, environment,
 * message count protector and template reader are single instances for the server's whole life.
 */
package example.rules;

import com.sendmail.jilter.JilterHandler;

import java.io.File;

import msh.app.lib.helpers.BufferedReadFileToString;
import msh.app.lib.protector.MessageCountProtector;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.milter.MilterHandlerFactory;
import msh.lib.base.ContextAdapter;
import msh.lib.base.EnvContextAdapter;
import msh.lib.base.VersionInfo;
import msh.lib.base.cmdline.CommandLineArgs;
import msh.lib.base.cmdline.CommandLineParser;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IVersionInfo;
import msh.lib.base.log.LogToStdOut;
import msh.lib.base.log.iface.ILogger;

/**
 * Example rules milter: serves the milter port and applies DIR/rules.xml to every message
 * (sample: -basedir example/rules); DIR/templates holds the notices of the strip action.
 */
public class RulesMilter {

	public static void main(String[] args) throws Exception {
		CommandLineArgs cmdLineArgs = new CommandLineParser(args, new String[] { "basedir", "milter-port" }).proceed();
		// Both options are required; if either is missing, main prints the usage line and returns
		// without opening a port.
		if (!cmdLineArgs.containsKey("basedir") || !cmdLineArgs.containsKey("milter-port")) {
			System.out.println("usage: -basedir DIR -milter-port PORT");
			return;
		}
		final ContextAdapter ctx = createContext(cmdLineArgs.get("basedir"));
		final File rulesFile = new File(cmdLineArgs.get("basedir"), "rules.xml");

		// Integer.parseInt throws NumberFormatException for a non-numeric port, which leaves main
		// before run() starts.
		new MilterHandlerFactory(ctx, Integer.parseInt(cmdLineArgs.get("milter-port"))) {
			@Override
			protected JilterHandler getHandler() {
				return new RulesMilterHandler(ctx, rulesFile);
			}
		}.run();
	}

	/**
	 * What the library takes from the context: logger, environment (templates under baseDir),
	 * message counter and template reader.
	 */
	public static ContextAdapter createContext(final String baseDir) {
		ContextAdapter ctx = new ContextAdapter();
		ctx.put(ILogger.class, new LogToStdOut());
		ctx.put(IEnvContext.class, new EnvContextAdapter() {
			@Override
			public String getAppName() {
				return "Rules milter example";
			}

			@Override
			public IVersionInfo getAppVersion() {
				return new VersionInfo(1, 0);
			}

			@Override
			public String getAppSettingsDirPath() {
				return baseDir;
			}
		});
		ctx.put(IMessageCountProtector.class, new MessageCountProtector());
		ctx.put(BufferedReadFileToString.class, new BufferedReadFileToString());
		return ctx;
	}
}
