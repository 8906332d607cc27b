/*
 * Compares attachment sizes with a required size in bytes, in one of two modes chosen by the
 * descriptor. ANY succeeds on the first attachment whose own size passes the comparison; ALL
 * compares the summed size of every attachment once, after the loop.
 */
package msh.app.lib.req;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.AttachmentCollection;
import msh.app.lib.CommonHelper;
import msh.app.lib.iface.IAttachment;
import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IAttachSizeReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.iface.IContext;

/**
 * Attachment size requirement.
 * 
 *
 */
public class AttachSizeReq extends ReqBase<IAttachSizeReqDesc> {
	private IMessage message;

	public AttachSizeReq(IContext ctx, IMessage message) {
		super(ctx);
		this.message = message;
	}
	
	@Override
	public boolean proceed(IAttachSizeReqDesc desc) {
		info("Attachment(s) size requirement.");
		
		// An empty collection replaces null so that ALL still compares a total of 0, while ANY
		// finds nothing and fails.
		IAttachmentCollection col = message.getAttachmentCollection(); 
		if (col == null)
			col = new AttachmentCollection();
		
		// The required size is converted to bytes from its unit before any comparison.
		long req_size = CommonHelper.recalculateBytes(desc.getSize(), desc.getSizeUnit()); 
		long total_attach_size = 0;
		
		for (IAttachment attach : col) {
			// The running total is kept in both modes but only used by ALL; sizes 100 and 300 give
			// 400.
			total_attach_size += attach.getSize();
			
			if (desc.getType() == AnyOrAllType.ANY) {
				info(String.format("Attachment size '%d' cmp '%s' requirement size '%d'.", attach.getSize(), desc.getCmpType().toString(), req_size));
				if (CommonHelper.checkCmp(attach.getSize(), req_size, desc.getCmpType())) {
					info("Match.");
					return true;
				}
			}
		}
		
		if (desc.getType() == AnyOrAllType.ALL) {
			info(String.format("All attachments size '%d' cmp '%s' requirement size '%d'.", total_attach_size, desc.getCmpType().toString(), req_size));
			if (CommonHelper.checkCmp(total_attach_size, req_size, desc.getCmpType())) {
				info("Match.");
				return true;
			}
		}

		// Reached by ANY when no single attachment passed, or by ALL when the total did not.
		info("Not match.");
		return false;
	}

}
