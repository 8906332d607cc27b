/*
 * Starts the milter process by checking that three command-line options are present, registering
 * JavaMail content handlers and storing the parsed arguments in the shared Context. It then
 * configures log4j from a file in the base directory and runs a listener factory on the milter
 * port. The factory hands each connection a new MilterHandler. Any exception ends main, is written
 * to stderr and the context logger, and gets extra hints for RMI failures.
 */
package msh.jilter;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;

import msh.app.milter.MilterHandlerFactory;
import msh.jilter.context.Context;
import msh.lib.base.cmdline.CommandLineArgs;
import msh.lib.base.cmdline.CommandLineParser;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;

import org.apache.log4j.PropertyConfigurator;

public class JilterMain {

	public static void main(String[] args) {

		try {
			// The parser is given the names of the options it should recognise; the presence
			// checks below rely on these same keys.
			CommandLineParser cmdLineParser = new CommandLineParser(args,
					new String[] { "basedir", "settings-port-in", "milter-port" });

			// Load command line
			CommandLineArgs cmdLineArgs = cmdLineParser.proceed();
			// Each missing option is both printed and logged, and main returns before anything is
			// bound.
			if (!cmdLineArgs.containsKey("basedir")) {
				System.out.println("-basedir argument missing.");
				info("-basedir argument missing.");
				return;
			} else {
				if (!cmdLineArgs.containsKey("settings-port-in")) {
					System.out.println("-settings-port argument missing.");
					info("-settings-port argument missing.");
					return;
				}
			}

			if (!cmdLineArgs.containsKey("milter-port")) {
				System.out.println("-milter-port argument missing.");
				info("-milter-port argument missing.");
				return;
			}

			// Load mail caps
			MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
			mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
			mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
			mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
			mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
			mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
			CommandMap.setDefaultCommandMap(mc);

			// Put command line args into context
			Context.getInstance().put(CommandLineArgs.class, cmdLineArgs);

			String jarDirPath = cmdLineArgs.get("basedir");
			// For example, a basedir of /opt/ar gives /opt/ar/.log4j.properties, assuming
			// combinePath joins the two parts with a separator.
			String log4jFilePath = FsUtils.combinePath(jarDirPath, ".log4j.properties");
			PropertyConfigurator.configure(log4jFilePath);

			// A non-numeric value throws NumberFormatException, which the catch below reports like
			// any other startup failure.
			int milterPort = Integer.parseInt(cmdLineArgs.get("milter-port"));

			info(String.format("Binding socket on port: %d", milterPort));

			// Start listening for milter connections
			MilterHandlerFactory factory = new MilterHandlerFactory(Context.getInstance(), milterPort) {
				@Override
				protected MilterHandler getHandler() {
					return new MilterHandler(Context.getInstance());
				}
			};

			factory.run();

		} catch (Exception ex) {

			// The hint stays empty unless an IEnvContext is registered, so the stderr line never
			// names a log directory it cannot find.
			String milterLogsInfo = "";
			IEnvContext env = Context.getInstance().get(IEnvContext.class);
			if (env != null) {
				milterLogsInfo = "Check milter logs in " + env.getAppLogsDirPath();
			}
			System.err.println(String.format("Error occurred! %s", milterLogsInfo));

			exception(ex);

			if (ex instanceof RemoteException) {
				info("--- Check if Settings Service is running ---");
			} else if (ex instanceof NotBoundException) {
				info("--- Probably Settings Service not started correctly or don't"
						+ " have enough time to init ---");
				info("--- Please try manually start Milter service: /etc/init.d/msh-ar-milter start ---");
			}
		}
	}

	/**
	 * Looks up the logger on each call and silently drops the exception when none is registered.
	 */
	private static void exception(Exception ex) {
		ILogger logger = Context.getInstance().get(ILogger.class);
		if (logger == null) {
			return;
		}
		logger.exception(ex);
	}

	/**
	 * Does the same for info messages, so messages logged before a logger exists are lost.
	 */
	private static void info(String message) {
		ILogger logger = Context.getInstance().get(ILogger.class);
		if (logger == null) {
			return;
		}
		logger.info(message);
	}

}
