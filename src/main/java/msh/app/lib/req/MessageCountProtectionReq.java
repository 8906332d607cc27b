/*
 * Gates a message on a sender rate limit: it takes the single From address from the MIME headers
 * and asks the context's protector whether that address has exceeded the descriptor's limit. The
 * requirement matches only when the limit is not exceeded.
 */
package msh.app.lib.req;

import msh.app.lib.MessageHelper;
import msh.app.lib.ParticipantType;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.lib.req.desc.iface.IMessageCountProtectionReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.iface.IContext;

/**
 * Message count protection requirement.
 * 
 *
 */
public class MessageCountProtectionReq extends ReqBase<IMessageCountProtectionReqDesc> {
	private IMessage message;
	private IContext ctx;
	
	public MessageCountProtectionReq(IContext ctx, IMessage message) {
		super(ctx);
		this.ctx = ctx;
		this.message = message;
	}

	@Override
	public boolean proceed(IMessageCountProtectionReqDesc desc) {
		info("Message count protection requirement.");
			
		// The protector comes from the context, so one instance and its per-address history can
		// serve many messages; a missing protector throws.
		IMessageCountProtector protector = ctx.get(IMessageCountProtector.class);
		if (protector == null)
			throw new UnsupportedOperationException("PROVIDE VALID ILOOPPROTECTOR!");

		// get the sender of this message
		IParticipantCollection fromCol = MessageHelper.getMimeParticipants(message, ParticipantType.From);
		// Zero or several From addresses fail the requirement without consulting the protector, so
		// nothing is counted for them.
		if (fromCol.size() != 1) {
			info(String.format("Incorrect number of senders: %d. Should be one.", fromCol.size()));		
			return false;
		}
		
		IParticipant from = fromCol.getFirst();
		
		// With MessageCountProtector, a check that is not exceeded also records the message, so
		// each passing check counts toward later ones.
		if (protector.isExceeded(ctx, from.getEmailAddress().getValue(), desc)) {
			return false;
		}
		
		info("Match.");
		return true;
	}
}
