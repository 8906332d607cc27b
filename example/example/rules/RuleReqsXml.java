/*
 * Maps each concrete requirement description class to the XML handler that reads and writes it,
 * with twelve entries, for RuleXmlNode.parse to use on a rule's requirement elements. Unlike
 * RuleActionsXml it needs no context, and readRules builds a fresh one for each rule element.
 */
package example.rules;

import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.desc.AttachCountReqDesc;
import msh.app.lib.req.desc.AttachNameReqDesc;
import msh.app.lib.req.desc.AttachSizeReqDesc;
import msh.app.lib.req.desc.AttachTypeReqDesc;
import msh.app.lib.req.desc.EnvParticipantReqDesc;
import msh.app.lib.req.desc.EnvSenderReqDesc;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.req.desc.MessageSizeReqDesc;
import msh.app.lib.req.desc.TimeRangeReqDesc;
import msh.app.lib.xml.ReqDescXmlProcessorBase;
import msh.app.lib.xml.req.AttachCountReqDescXml;
import msh.app.lib.xml.req.AttachNameReqDescXml;
import msh.app.lib.xml.req.AttachSizeReqDescXml;
import msh.app.lib.xml.req.AttachTypeReqDescXml;
import msh.app.lib.xml.req.EnvRecipientReqDescXml;
import msh.app.lib.xml.req.EnvSenderReqDescXml;
import msh.app.lib.xml.req.HeaderReqDescXml;
import msh.app.lib.xml.req.MessageCountReqDescXml;
import msh.app.lib.xml.req.MessageRecipientReqDescXml;
import msh.app.lib.xml.req.MessageSenderReqDescXml;
import msh.app.lib.xml.req.MessageSizeReqDescXml;
import msh.app.lib.xml.req.TimeRangeReqDescXml;

/**
 * Reads and writes every requirement the library maps.
 */
public class RuleReqsXml extends ReqDescXmlProcessorBase {

	public RuleReqsXml() {
		add(AttachCountReqDesc.class, new AttachCountReqDescXml());
		add(AttachNameReqDesc.class, new AttachNameReqDescXml());
		add(AttachSizeReqDesc.class, new AttachSizeReqDescXml());
		add(AttachTypeReqDesc.class, new AttachTypeReqDescXml());
		// Several handler names differ from their description names, as here and in the header and
		// count entries below. The pairing, not the name, decides which handler serves a class.
		add(EnvParticipantReqDesc.class, new EnvRecipientReqDescXml());
		add(EnvSenderReqDesc.class, new EnvSenderReqDescXml());
		add(MessageHeaderReqDesc.class, new HeaderReqDescXml());
		// This description class comes from the protector package, not from req.desc like the
		// rest.
		add(MessageCountProtectionReqDesc.class, new MessageCountReqDescXml());
		add(MessageRecipientReqDesc.class, new MessageRecipientReqDescXml());
		add(MessageSenderReqDesc.class, new MessageSenderReqDescXml());
		add(MessageSizeReqDesc.class, new MessageSizeReqDescXml());
		add(TimeRangeReqDesc.class, new TimeRangeReqDescXml());
	}
}
