/*
 * Registers the sender, recipient and header requirement handlers, each built on the same context
 * and message.
 */
package msh.shared.finder;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.MessageHeaderReq;
import msh.app.lib.req.MessageRecipientReq;
import msh.app.lib.req.MessageSenderReq;
import msh.app.lib.req.ReqMatcherBase;
import msh.app.lib.req.desc.iface.IMessageHeaderReqDesc;
import msh.app.lib.req.desc.iface.IMessageRecipientReqDesc;
import msh.app.lib.req.desc.iface.IMessageSenderReqDesc;
import msh.lib.base.iface.IContext;

public class ReqMatcher extends ReqMatcherBase {

	public ReqMatcher(IContext context, IMessage message) {
		super(context, message);
		// Each handler is keyed by its descriptor interface: the same classes
		// MultiRecipientsMatcher tests as keys of the matched map.
		this.add(IMessageSenderReqDesc.class, new MessageSenderReq(context,
				message));
		this.add(IMessageRecipientReqDesc.class, new MessageRecipientReq(
				context, message));
		this.add(IMessageHeaderReqDesc.class, new MessageHeaderReq(context,
				message));
	}

}
