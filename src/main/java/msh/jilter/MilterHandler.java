/*
 * Handles the end of each message: it loads settings from the data receiver, applies log limits
 * and makes sure the message carries an X-MSH-Id header. Messages already marked as auto-responses
 * or auto-forwards are skipped. For other messages, matching autoresponder rules are found, the
 * license is checked, results are resolved through LDAP, and then responses are sent and forwards
 * made. A per-message context sends component logging into a processing trace keyed by the message
 * id. Exceptions are logged and end in CONTINUE; the skip and license-failure paths return ACCEPT.
 */
package msh.jilter;

import com.sendmail.jilter.JilterEOMActions;
import com.sendmail.jilter.JilterStatus;

import java.util.Properties;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.MultiRecipientsMapDesc;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IServerConfig;
import msh.app.lib.log.MessageLogger;
import msh.app.lib.log.iface.IMessageLogger;
import msh.app.lib.log.iface.IMessageProcessingTrace;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.milter.MilterHandlerAdapter;
import msh.ar.milter.license.ILicenseChecker;
import msh.ar.milter.settings.IDataReceiver;
import msh.jilter.context.Context;
import msh.jilter.logger.JilterLogger;
import msh.lib.base.ContextAdapter;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.shared.finder.AutoresponderFinder;
import msh.shared.finder.RulesResults;
import msh.shared.forward.AutorespondForwarder;
import msh.shared.iface.IServerSettings;
import msh.shared.ldap.LdapProcessor;
import msh.shared.sender.AutoresponderSender;

public class MilterHandler extends MilterHandlerAdapter {

	public MilterHandler(IContext ctx) {
		super(ctx);
	}

	@Override
	public JilterStatus eom(JilterEOMActions actions, Properties properties) {

		try {

			IMessageLogger messageLogger = Context.getInstance()
					.get(IMessageLogger.class);
			if (messageLogger == null) {
				throw new UnsupportedOperationException("PROVIDE VALID IMESSAGELOGGER");
			}

			canDeinit = true;

			addMTAMacros(properties);

			IDataReceiver receiver = Context.getInstance().get(
					IDataReceiver.class);
			if (receiver == null) {
				throw new UnsupportedOperationException("PROVIDE VALID IDATARECEIVER!");
			}

			IServerSettings settings = receiver.getSettings();
			IServerConfig serverConfig = settings.getServerConfig();

			// Log limits are read from the current settings on every message, but are applied only
			// when the registered logger is a JilterLogger.
			ILogger logger = Context.getInstance().get(ILogger.class);
			if (logger instanceof JilterLogger) {
				JilterLogger jl = ((JilterLogger) logger);
				jl.setMaxLogsCount(serverConfig.getMilterLogsConfig().getCount());
				jl.setMaxLogsSize(serverConfig.getMilterLogsConfig().getSize());
			}

			// An existing header's value becomes the message id; otherwise the generated id is
			// added as a header. Either way, the id used for the processing trace below matches
			// the header on the message.
			IMimeHeader idHeader = getMessage().getMimeHeaders().getHeader(
					"X-MSH-Id");
			if (idHeader != null) {
				getMessage().setId(idHeader.getValue());
			} else {
				actions.addheader("X-MSH-Id", getMessage().getId());
			}

			IMimeHeader autoHeader = getMessage().getMimeHeaders().getHeader(
					"X-MSH-AR-Type");
			// Only the exact values auto-response and auto-forward cause a skip; any other value
			// continues to normal rule matching.
			if (autoHeader != null) {
				if (StringHelper.equal(autoHeader.getValue(), "auto-response")) {
					logInfoMessage(String.format("%s auto response message. Skipping processing.",
							"MSH Autoresponder"));
					return status(MilterHandlerStatus.ACCEPT, true);
				} else if (StringHelper.equal(autoHeader.getValue(), "auto-forward")) {
					logInfoMessage(String.format("%s auto forward message. Skipping processing.",
							"MSH Autoresponder"));
					return status(MilterHandlerStatus.ACCEPT, true);
				}
			}

			// Message-log enablement and count limits are applied only to the concrete
			// MessageLogger type; other implementations keep their own state.
			if (messageLogger instanceof MessageLogger) {

				MessageLogger ml = (MessageLogger) messageLogger;
				int maxCount = serverConfig.getMessagesLogsConfig().getCount();
				boolean enabled = serverConfig.getMessagesLogsConfig().isEnabled();
				ml.setEnabled(enabled);
				ml.setMaxLogsCount(maxCount);
			}

			IMessageProcessingTrace messageTrace = messageLogger.getProcessingTrace(getMessage()
					.getId());

			// The per-message context registers the processing trace as its ILogger, so finder,
			// LDAP, sender and forwarder all log into this message's trace. It also gets a fresh
			// MultiRecipientsMapDesc for each message.
			ContextAdapter messageContext = new ContextAdapter();
			messageContext.put(ILogger.class, messageTrace);
			messageContext.put(IMessageCountProtector.class,
					Context.getInstance().get(IMessageCountProtector.class));
			messageContext.put(IEnvContext.class,
					Context.getInstance().get(IEnvContext.class));
			messageContext.put(MultiRecipientsMapDesc.class, new MultiRecipientsMapDesc());

			AutoresponderFinder finder = new AutoresponderFinder(messageContext, getMessage());
			finder.proceed(settings.getAutoresponders());

			RulesResults results = finder.getResult();

			int autorespFoundCount = results.size();
			messageTrace.info(String.format("Rules match: %d", autorespFoundCount));

			// With zero matching rules, the license check, LDAP lookup, sending and forwarding are
			// all skipped, and the handler returns CONTINUE.
			if (autorespFoundCount > 0) {

				ILicenseChecker license = (ILicenseChecker) Context.getInstance().get(
						ILicenseChecker.class);
				if (license == null) {
					throw new UnsupportedOperationException("PROVIDE VALID ILICENSECHECKER!");
				}

				// Check license for validity
				if (!license.proceed(messageContext, receiver.getLicense(), getMessage())) {
					return status(MilterHandlerStatus.ACCEPT, true);
				}

				LdapProcessor ldapProcessor = new LdapProcessor(messageContext,
						settings.getLDAPSettings(), results);
				ldapProcessor.proceed();

				// The LDAP-processed results replace the finder's results; the sender and
				// forwarder both work from this replaced set, in that order.
				results = ldapProcessor.getResult();

				AutoresponderSender sender = new AutoresponderSender(messageContext, getMessage(),
						results);
				sender.proceed();

				AutorespondForwarder forwarder = new AutorespondForwarder(messageContext,
						getMessage(), results);
				forwarder.proceed();
			}

		} catch (Exception e) {
			// Any failure, including a missing required service, is only logged and then falls
			// through to the CONTINUE status below.
			logException(e);
		}

		return status(MilterHandlerStatus.CONTINUE, true);
	}

}
