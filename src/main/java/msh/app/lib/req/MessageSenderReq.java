/*
 * Checks whether any From participant of the MIME message matches the sender pattern held in a
 * descriptor. On a match it records the matched address in the context's multi-recipient map. The
 * match test itself is left to RegexHelper.matchOnlyWithAsterisk, and each comparison is written
 * to the log.
 */
package msh.app.lib.req;

import msh.app.lib.MessageHelper;
import msh.app.lib.MultiRecipientsMapDesc;
import msh.app.lib.ParticipantType;
import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.app.lib.req.desc.iface.IMessageSenderReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

public class MessageSenderReq extends ReqBase<IMessageSenderReqDesc> {

	private IMessage message;
	private IContext context;
	
	public MessageSenderReq(IContext ctx, IMessage message) {
		super(ctx);
		this.context = ctx;
		this.message = message;
	}

	@Override
	public boolean proceed(IMessageSenderReqDesc desc) {
		info("Sender requirement.");
		
		// May be null; a match is then still reported, but nothing is recorded.
		MultiRecipientsMapDesc multi = context.get(MultiRecipientsMapDesc.class);
		IParticipantCollection mimeParticipants = MessageHelper.getMimeParticipants(message, ParticipantType.From);
		for(IParticipant sender : mimeParticipants) {
			IEmailAddress emailAddress = sender.getEmailAddress();
			String reqEmail = desc.getEmail();
			String mimeEmail = emailAddress.getValue();
			
			info(String.format("Trying to match '%s' with '%s'.", reqEmail, mimeEmail));
			
			// The message's address is the subject and the descriptor's value is the pattern. The
			// first matching sender wins and ends the loop; with no From participants the method
			// returns false.
			if (RegexHelper.matchOnlyWithAsterisk(mimeEmail, reqEmail)) {
				info("Match.");
				if (multi != null) {
					// Keyed by the descriptor interface, so ReqMatcherBase.getMatchedMap exposes
					// this address when both look in the same context.
					multi.put(IMessageSenderReqDesc.class, mimeEmail);
				}
				
				return true;
			} else {
				info("Not match.");
			}
		}

		return false;
	}

}
