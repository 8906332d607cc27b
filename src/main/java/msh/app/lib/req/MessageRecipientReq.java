/*
 * Matches recipient addresses in the chosen MIME field against the descriptor's wildcard pattern.
 * Unlike the other checks it does not stop at the first hit: every recipient is tested, and each
 * matching address is put into the context's multi-recipient map under the recipient descriptor
 * class.
 */
package msh.app.lib.req;

import msh.app.lib.MessageHelper;
import msh.app.lib.MultiRecipientsMapDesc;
import msh.app.lib.ParticipantType;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.app.lib.req.desc.iface.IMessageRecipientReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

/**
 * Recipient requirement.
 * 
 *
 */
public class MessageRecipientReq extends ReqBase<IMessageRecipientReqDesc> {
	private IMessage message;
	private IContext ctx;
	
	public MessageRecipientReq(IContext ctx, IMessage message) {
		super(ctx);
		
		this.ctx = ctx;
		this.message = message;
	}

	@Override
	public boolean proceed(IMessageRecipientReqDesc desc) {
		info("Recipient requirement.");
		
		// May be null; then matches are still reported but not recorded.
		MultiRecipientsMapDesc multi = this.ctx.get(MultiRecipientsMapDesc.class);
		
		ParticipantType searchField = desc.getSearchField();
		info(String.format("Searching in '%s' field.", searchField.toString()));
		
		IParticipantCollection recipients = MessageHelper.getMimeParticipants(message, searchField);
		
		boolean match = false;
		for (IParticipant recip : recipients) {
			String mimeEmail = recip.getEmailAddress().getValue();
			String reqEmail = desc.getEmailAddress();
			
			info(String.format("Trying to match '%s' with '%s'.", reqEmail, mimeEmail));
			
			// The recipient's address is the subject and the descriptor's address the pattern,
			// matched with asterisk wildcards only.
			if (RegexHelper.matchOnlyWithAsterisk(mimeEmail, reqEmail)) {
				info("Match.");
				match = true;
				
				if (multi != null) {
					// Every match is put under the same class key; how repeated puts combine is up
					// to MultiRecipientsMapDesc.
					multi.put(IMessageRecipientReqDesc.class, mimeEmail);
				}
				
			} else {
				info("Not match.");
			}
		}
		
		// True if at least one recipient matched; an empty field gives false.
		return match;
	}

}
