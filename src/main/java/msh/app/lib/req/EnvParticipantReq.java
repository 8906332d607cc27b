/*
 * Searches the message's envelope participants of the descriptor's type for an address matching
 * the required wildcard pattern, returning true on the first match.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.app.lib.req.desc.iface.IEnvParticipantReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

/**
 * Envelope participant requirement.
 * 
 *
 */
public class EnvParticipantReq extends ReqBase<IEnvParticipantReqDesc> {
	private IMessage message;

	public EnvParticipantReq(IContext ctx, IMessage message) {
		super(ctx);
		this.message = message;
	}
	
	@Override
	public boolean proceed(IEnvParticipantReqDesc desc) {
		info("Envelope participant requirement.");
		
		// Participants whose type differs from the descriptor's search field are skipped, so a
		// message with none of that type ends at "Not match.".
		IParticipantCollection envelope = message.getEnvelopeParticipants();
		for (IParticipant p : envelope) {
			// skip participants of other types
			if (desc.getSearchField() != p.getType()) continue;
			
			// get the email address and compare with needed
			String part_email = p.getEmailAddress().getValue();
			String req_email = desc.getEmailAddress();

			info(String.format("Trying to match '%s' with '%s'.", req_email, part_email));		
			// The participant's address is the subject and the descriptor's address the pattern,
			// matched with asterisk wildcards only.
			if (RegexHelper.matchOnlyWithAsterisk(part_email, req_email)) {
				info("Match.");
				return true;
			}
		}
		
		info("Not match.");
		return false;
	}	
}
