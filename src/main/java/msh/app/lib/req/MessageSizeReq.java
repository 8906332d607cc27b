/*
 * Compares the message size against a size limit from a descriptor, using the descriptor's
 * comparison type. The limit is first converted with its unit so both sides are in bytes.
 */
package msh.app.lib.req;

import msh.app.lib.CommonHelper;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IMessageSizeReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.iface.IContext;

public class MessageSizeReq extends ReqBase<IMessageSizeReqDesc> {

	private IMessage message;

	public MessageSizeReq(IContext ctx, IMessage message) {
		super(ctx);
		
		this.message = message;
	}

	@Override
	public boolean proceed(IMessageSizeReqDesc desc) {
		info("Message size requirement.");
		
		long messageSize = message.getSize();
		// A size of zero is read as unknown, so a zero-length message never matches, whatever the
		// comparison type.
		if (messageSize == 0L) {
			info("Message size is unknown. Cannot continue. Requirement will be not matched.");
			return false;
		}
		
		// The result is logged as bytes below, so both sides of checkCmp are compared in the same
		// unit.
		long reqSize = CommonHelper.recalculateBytes(desc.getValue(), desc.getSizeUnit());
		
		info(String.format("Message size '%d' cmp '%s' requirement size '%d' (bytes).", messageSize, desc.getCmpType().toString(), reqSize));
		
		boolean result = CommonHelper.checkCmp(messageSize, reqSize, desc.getCmpType());
		if (result == false) {
			info("Not match.");
			return false;
		}
		
		info("Match.");
		return true;
	}


}
