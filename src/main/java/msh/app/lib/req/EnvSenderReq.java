/*
 * Checks the message's envelope sender against a sender address pattern in the descriptor. The
 * sender is read through MessageHelper, and either side being absent fails the requirement before
 * any matching.
 */
package msh.app.lib.req;

import msh.app.lib.MessageHelper;
import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IEnvSenderReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

/**
 * Envelope sender requirement.
 * 
 *
 */
public class EnvSenderReq extends ReqBase<IEnvSenderReqDesc> {
	private IMessage message;
	
	public EnvSenderReq(IContext ctx, IMessage message) {
		super(ctx);
		this.message = message;
	}

	@Override
	public boolean proceed(IEnvSenderReqDesc desc) {
		info("Envelope sender requirement.");

		IEmailAddress env_sender_msg = MessageHelper.getEnvelopeSenderEmailAddress(message);
		// No envelope sender means no match, even if the pattern would match any address.
		if (env_sender_msg == null) {
			info("Message envelope sender not present.");
			return false;
		}
		
		IEmailAddress env_sender_req = desc.getEmailAddress();
		// A descriptor without an address also fails rather than matching everything.
		if (env_sender_req == null) {
			info("Requirement envelope sender not present.");
			return false;
		}
		
		String msg_sender = env_sender_msg.getValue();
		String req_sender = env_sender_req.getValue();
		
		info(String.format("Trying to match '%s' with '%s'.", req_sender, msg_sender));
		// The message's sender is the subject and the descriptor's value the pattern, matched with
		// asterisk wildcards only.
		if (RegexHelper.matchOnlyWithAsterisk(msg_sender, req_sender)) {
			info("Match.");
			return true;
		}
		
		info("Not match.");
		return false;
	}
	
	
	
}
