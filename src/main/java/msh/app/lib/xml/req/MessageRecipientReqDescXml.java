/*
 * Converts a message-recipient requirement to and from a "recipient" element with "email" and
 * "field" attributes. A static helper on MessageRecipientReqDesc turns the field text into a
 * ParticipantType, and createElement writes it back from getRecipSearchField().
 */
package msh.app.lib.xml.req;

import msh.app.lib.ParticipantType;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MessageRecipientReqDescXml implements IReqDescXml {
	private static final String 		RECIPIENT_NODE = "recipient";
	
	private static final String 		RECIPIENT_EMAIL_ATTR = "email";
	private static final String 		RECIPIENT_FIELD_ATTR = "field";
	
	public String getNodeName() {
		return RECIPIENT_NODE;
	}
	
	public IReqDesc parse(Element el) {
		String 							emailAttribute = el.getAttribute(MessageRecipientReqDescXml.RECIPIENT_EMAIL_ATTR);
		String							bareString = el.getAttribute(MessageRecipientReqDescXml.RECIPIENT_FIELD_ATTR);
		// The field text goes to EnumRecipientFieldFromBareString rather than to a fromString on
		// the enum itself.
		ParticipantType 				type = MessageRecipientReqDesc.EnumRecipientFieldFromBareString(bareString);
		
		return new MessageRecipientReqDesc(emailAttribute, type);
	}
	
	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		// Other description types give null.
		if (!(req instanceof MessageRecipientReqDesc)) {
			return el;
		}
		
		MessageRecipientReqDesc			desc = (MessageRecipientReqDesc)req;
		
		el = doc.createElement(MessageRecipientReqDescXml.RECIPIENT_NODE);
		el.setAttribute(MessageRecipientReqDescXml.RECIPIENT_EMAIL_ATTR, desc.getEmailAddress());
		// The search field is written with toString(), so parse reads it back only if the helper
		// accepts that text.
		el.setAttribute(MessageRecipientReqDescXml.RECIPIENT_FIELD_ATTR, desc.getRecipSearchField().toString());
		
		return el;
	}
}
