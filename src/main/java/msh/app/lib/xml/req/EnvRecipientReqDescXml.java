/*
 * Converts an envelope-recipient requirement to and from an "env-recipient" element with one
 * "email" attribute.
 */
package msh.app.lib.xml.req;

import msh.app.lib.ParticipantType;
import msh.app.lib.req.desc.EnvParticipantReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EnvRecipientReqDescXml implements IReqDescXml {
	private static final String 		ENV_RECIPIENT_NODE = "env-recipient";
	
	private static final String 		ENV_RECIPIENT_EMAIL_ATTR = "email";
	
	public String getNodeName() {
		return ENV_RECIPIENT_NODE;
	}

	public IReqDesc parse(Element el) {
		String 							email = el.getAttribute(ENV_RECIPIENT_EMAIL_ATTR);
		
		// The participant type is fixed to To, because the element stores no field for it.
		return new EnvParticipantReqDesc(email, ParticipantType.To);
	}

	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		// Any EnvParticipantReqDesc is accepted and only its address is written, so its
		// participant type is dropped and reads back as To.
		if (!(req instanceof EnvParticipantReqDesc)) {
			return el;
		}
		
		EnvParticipantReqDesc			desc = (EnvParticipantReqDesc)req;
		
		el = doc.createElement(ENV_RECIPIENT_NODE);
		el.setAttribute(ENV_RECIPIENT_EMAIL_ATTR, desc.getEmailAddress());
		
		return el;
	}

}
