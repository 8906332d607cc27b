/*
 * Matches attachment file names against a wildcard pattern from the descriptor, succeeding as soon
 * as any one attachment matches.
 */
package msh.app.lib.req;

import msh.app.lib.iface.IAttachment;
import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.desc.iface.IAttachNameReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

/**
 * Attachment name requirement.
 * 
 *
 */
public class AttachNameReq extends ReqBase<IAttachNameReqDesc> {
	private IMessage message;

	public AttachNameReq(IContext ctx, IMessage message) {
		super(ctx);
		this.message = message;
	}

	@Override
	public boolean proceed(IAttachNameReqDesc desc) {
		info("Attachment(s) filename requirement.");
		
		IAttachmentCollection col = message.getAttachmentCollection();
		// With no attachments the requirement fails whatever the pattern is, even one that would
		// match any name.
		if ((col == null) || (col.size() == 0)) {
			info("Not match.");
			return false;
		}
		
		String req_filename = desc.getFileName();
		for (IAttachment attach : col) {
			String attach_filename = attach.getFileName();
			
			info(String.format("Trying to match pattern '%s' with '%s'.", req_filename, attach_filename));
			// The attachment name is the subject and the descriptor's name the pattern, matched
			// with asterisk wildcards through RegexHelper; the first hit ends the loop.
			if (RegexHelper.matchOnlyWithAsterisk(attach_filename, req_filename)) {
				info("Match.");
				return true;
			}
		}
		
		info("Not match.");
		return false;
	}

}
