/*
 * Compares a message's attachment count with a required count using the descriptor's comparison
 * type, logging each step through the base class and returning true on a match.
 */
package msh.app.lib.req;

import msh.app.lib.CommonHelper;
import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IAttachCountReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.iface.IContext;

/**
 * Attachment count requirement.
 *
 */
public class AttachCountReq extends ReqBase<IAttachCountReqDesc> {
	private IMessage message;

	public AttachCountReq(IContext ctx, IMessage message) {
		super(ctx);
		this.message = message;
	}
	
	@Override
	public boolean proceed(IAttachCountReqDesc desc) {
		info("Attachment(s) count requirement.");
	
		int attach_count = 0;
		int req_count = desc.getCount();
		
		IAttachmentCollection col = message.getAttachmentCollection();
		// A missing collection counts as zero attachments, so the comparison still runs with 0
		// instead of failing outright.
		if (col != null) attach_count = col.size();
		
		info(String.format("Attachments '%d' cmp '%s' requirement count '%d'.", attach_count, desc.getCmpType().toString(), req_count));
		
		boolean result = CommonHelper.checkCmp(attach_count, req_count, desc.getCmpType());
		if (!result) {
			info("Not match.");
			return false;
		}
		
		info("Match.");
		return true;
	}

}
