/*
 * Converts a message-sender requirement to and from a "sender" element whose "email" attribute
 * holds the sender address as plain text.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MessageSenderReqDescXml implements IReqDescXml {
	private static final String 		SENDER_NODE = "sender";
	
	private static final String 		SENDER_EMAIL_ATTR = "email";
	
	public String getNodeName() {
		return SENDER_NODE;
	}
	
	public IReqDesc parse(Element el) {
		// The address text is passed straight to MessageSenderReqDesc; unlike EnvSenderReqDescXml,
		// no EmailAddress wrapper is built.
		String 							emailAttribute = el.getAttribute(MessageSenderReqDescXml.SENDER_EMAIL_ATTR);
		
		return new MessageSenderReqDesc(emailAttribute);
	}
	
	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		// Returns null for anything that is not a MessageSenderReqDesc.
		if (!(req instanceof MessageSenderReqDesc)) {
			return el;
		}
		
		MessageSenderReqDesc			desc = (MessageSenderReqDesc)req;
		
		el = doc.createElement(MessageSenderReqDescXml.SENDER_NODE);
		el.setAttribute(MessageSenderReqDescXml.SENDER_EMAIL_ATTR, desc.getEmail());
		
		return el;
	}
	
}
