/*
 * Maps each requirement description interface to a checker built on the context and message given
 * at construction, so the base class can test a rule's conditions against that message.
 * RuleActionProcessor creates one for its own context and message and hands it out from
 * getReqProcessorInstance. Keys here are the I...ReqDesc interfaces, whereas RuleReqsXml keys the
 * concrete description classes.
 */
package example.rules;

import msh.app.lib.iface.IMessage;
import msh.app.lib.req.AttachCountReq;
import msh.app.lib.req.AttachNameReq;
import msh.app.lib.req.AttachSizeReq;
import msh.app.lib.req.AttachTypeReq;
import msh.app.lib.req.EnvParticipantReq;
import msh.app.lib.req.EnvSenderReq;
import msh.app.lib.req.MessageCountProtectionReq;
import msh.app.lib.req.MessageHeaderReq;
import msh.app.lib.req.MessageRecipientReq;
import msh.app.lib.req.MessageSenderReq;
import msh.app.lib.req.MessageSizeReq;
import msh.app.lib.req.ReqMatcherBase;
import msh.app.lib.req.TimeRangeReq;
import msh.app.lib.req.desc.iface.IAttachCountReqDesc;
import msh.app.lib.req.desc.iface.IAttachNameReqDesc;
import msh.app.lib.req.desc.iface.IAttachSizeReqDesc;
import msh.app.lib.req.desc.iface.IAttachTypeReqDesc;
import msh.app.lib.req.desc.iface.IEnvParticipantReqDesc;
import msh.app.lib.req.desc.iface.IEnvSenderReqDesc;
import msh.app.lib.req.desc.iface.IMessageCountProtectionReqDesc;
import msh.app.lib.req.desc.iface.IMessageHeaderReqDesc;
import msh.app.lib.req.desc.iface.IMessageRecipientReqDesc;
import msh.app.lib.req.desc.iface.IMessageSenderReqDesc;
import msh.app.lib.req.desc.iface.IMessageSizeReqDesc;
import msh.app.lib.req.desc.iface.ITimeRangeReqDesc;
import msh.lib.base.iface.IContext;

/**
 * Matches every requirement type of the library.
 */
public class RuleReqMatcher extends ReqMatcherBase {

	/**
	 * Every checker is bound to this one message, so an instance cannot serve another message.
	 * RulesMilterHandler creates a new processor, and with it a new matcher, for each rule of each
	 * message.
	 */
	public RuleReqMatcher(IContext context, IMessage message) {
		super(context, message);
		add(IAttachCountReqDesc.class, new AttachCountReq(context, message));
		add(IAttachNameReqDesc.class, new AttachNameReq(context, message));
		add(IAttachSizeReqDesc.class, new AttachSizeReq(context, message));
		add(IAttachTypeReqDesc.class, new AttachTypeReq(context, message));
		add(IEnvParticipantReqDesc.class, new EnvParticipantReq(context, message));
		add(IEnvSenderReqDesc.class, new EnvSenderReq(context, message));
		add(IMessageHeaderReqDesc.class, new MessageHeaderReq(context, message));
		add(IMessageCountProtectionReqDesc.class, new MessageCountProtectionReq(context, message));
		add(IMessageRecipientReqDesc.class, new MessageRecipientReq(context, message));
		add(IMessageSenderReqDesc.class, new MessageSenderReq(context, message));
		add(IMessageSizeReqDesc.class, new MessageSizeReq(context, message));
		add(ITimeRangeReqDesc.class, new TimeRangeReq(context, message));
	}
}
