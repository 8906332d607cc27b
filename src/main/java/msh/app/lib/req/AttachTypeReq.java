/*
 * Matches attachment content types against a wildcard pattern from the descriptor, succeeding as
 * soon as any one attachment matches.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IAttachment;
import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IAttachTypeReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

/**
 * Attachment type requirement.
 * 
 *
 */
public class AttachTypeReq extends ReqBase<IAttachTypeReqDesc> {
	private IMessage message;

	public AttachTypeReq(IContext ctx, IMessage message) {
		super(ctx);
		this.message = message;
	}

	@Override
	public boolean proceed(IAttachTypeReqDesc desc) {
		info("Attachment(s) content type requirement.");
		
		IAttachmentCollection col = message.getAttachmentCollection();
		// With no attachments the requirement fails whatever the pattern is.
		if ((col == null) || (col.size() == 0)) {
			info("Not match.");
			return false;
		}
		
		String req_type = desc.getType();
		for (IAttachment attach : col) {
			String attach_type = attach.getContentType();
			
			info(String.format("Trying to match pattern '%s' with '%s'.", req_type, attach_type));
			// The attachment's content type is the subject and the descriptor's type the pattern,
			// matched with asterisk wildcards; the first hit ends the loop.
			if (RegexHelper.matchOnlyWithAsterisk(attach_type, req_type)) {
				info("Match.");
				return true;
			}
		}
		
		info("Not match.");
		return false;
	}

}
