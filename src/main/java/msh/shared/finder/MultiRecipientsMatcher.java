/*
 * Works out the addresses an autoresponse is sent from. If the message is set to always use its
 * default email, only that address is used. Otherwise each requirement class in the matched map
 * adds addresses. Sender and header requirements add every To and Cc address of the original
 * message, and recipient requirements add their recorded values, with duplicates dropped in
 * first-seen order. A SendSingle delivery with more than one address is then reduced to the single
 * delivery email.
 */
package msh.shared.finder;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import msh.app.lib.MessageHelper;
import msh.app.lib.ParticipantCollection;
import msh.app.lib.ParticipantType;
import msh.app.lib.iface.AutoreplyDeliveryType;
import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.app.lib.req.desc.iface.IMessageHeaderReqDesc;
import msh.app.lib.req.desc.iface.IMessageRecipientReqDesc;
import msh.app.lib.req.desc.iface.IMessageSenderReqDesc;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;
import msh.shared.AutoresponseMessage;

public class MultiRecipientsMatcher {

	/**
	 * Keeps insertion order. The list is never reset, so calling proceed again appends to the
	 * earlier entries.
	 */
	private List<String> autoreplySendersList = new Vector<String>();
	private AutoresponseMessage thisAutoresponseMsg = null;
	private IMessage thisOriginalMsg = null;
	private IContext context = null;

	public MultiRecipientsMatcher(IContext context,
			AutoresponseMessage autoreplyDesc, IMessage originalMessage) {
		thisAutoresponseMsg = autoreplyDesc;
		thisOriginalMsg = originalMessage;
		this.context = context;
	}

	public void proceed(Map<Class<?>, List<String>> matched) {
		// This early return also skips the SendSingle reduction below.
		if (thisAutoresponseMsg.isAlwaysSendFromDefaultEmail()) {
			String email = thisAutoresponseMsg.getDefaultSenderEmail();
			info(String.format("Using for autoresponse default e-mail: '%s'",
					email));
			autoreplySendersList.add(email);
			return;
		}
		info("Using for auto response matched recipient(s) e-mail address(es).");
		Set<Class<?>> collection = matched.keySet();
		String email;
		for (Class<?> req : collection) {

			// A header requirement is handled like a sender requirement, so any To and Cc
			// recipient becomes a reply sender. Keys other than these three classes add nothing.
			if ((req == IMessageSenderReqDesc.class || req == IMessageHeaderReqDesc.class)) {
				info("Sender or Header requirement.");
				IParticipantCollection recipients = new ParticipantCollection();
				recipients.addAll(MessageHelper.getMimeParticipants(
						thisOriginalMsg, ParticipantType.To));
				recipients.addAll(MessageHelper.getMimeParticipants(
						thisOriginalMsg, ParticipantType.Cc));
				info(String.format("Recipients count: '%d'", recipients.size()));
				for (IParticipant r : recipients) {
					IEmailAddress emailAddress = r.getEmailAddress();
					email = emailAddress.getValue();
					if (!autoreplySendersList.contains(email)) {
						info(String.format("Sender for auto response: '%s'",
								email));
						autoreplySendersList.add(email);
					}
				}
				continue;
			}
			if ((req == IMessageRecipientReqDesc.class)) {
				info("Recipient requirement.");
				// These are the values recorded for recipient requirements during matching.
				List<String> list = matched.get(req);
				for (String val : list) {
					if (!autoreplySendersList.contains(val)) {
						info(String.format("Sender for auto response: '%s'",
								val));
						autoreplySendersList.add(val);
					}
				}
				continue;
			}
		}

		// Exactly one address is kept as it is. For example, To and Cc addresses x and y give two
		// entries, which SendSingle replaces with the single delivery email.
		if (thisAutoresponseMsg.getDeliveryType() == AutoreplyDeliveryType.SendSingle
				&& autoreplySendersList.size() > 1) {
			info(String
					.format("Multiple senders and single delivery type is set. Using sender: '%s'",
							thisAutoresponseMsg.getSingleDeliveryEmail()));
			autoreplySendersList.clear();
			autoreplySendersList.add(thisAutoresponseMsg
					.getSingleDeliveryEmail());
		} else {
			info(String
					.format("Multiple recipients delivery type is set. Count: '%d'",
							autoreplySendersList.size()));
		}
	}

	public List<String> getAutoreplySendersList() {
		return autoreplySendersList;
	}

	private void info(String message) {
		ILogger logger = this.context.get(ILogger.class);
		if (logger == null) {
			return;
		}
		logger.info(message);
	}
}
