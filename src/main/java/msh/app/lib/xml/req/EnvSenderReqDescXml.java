/*
 * Converts an envelope-sender requirement to and from an "env-sender" element with one "email"
 * attribute. parse wraps the text in an EmailAddress, and createElement unwraps it with
 * getValue().
 */
package msh.app.lib.xml.req;

import msh.app.lib.EmailAddress;
import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.req.desc.EnvSenderReqDesc;
import msh.app.lib.req.desc.iface.IEnvSenderReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EnvSenderReqDescXml implements IReqDescXml {
	private static final String 		ENV_SENDER_NODE = "env-sender";
	
	private static final String 		ENV_SENDER_EMAIL_ATTR = "email";
	
	public String getNodeName() {
		return ENV_SENDER_NODE;
	}

	public IReqDesc parse(Element el) {
		String 							email = el.getAttribute(ENV_SENDER_EMAIL_ATTR);
		
		return new EnvSenderReqDesc(new EmailAddress(email));
	}

	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		// The check is against the IEnvSenderReqDesc interface, so any implementation is written,
		// not only EnvSenderReqDesc.
		if (!(req instanceof IEnvSenderReqDesc)) {
			return el;
		}
		
		IEnvSenderReqDesc				desc = (IEnvSenderReqDesc)req;
		
		el = doc.createElement(ENV_SENDER_NODE);
		IEmailAddress					emailAddress = desc.getEmailAddress();
		
		// A null address is written as an empty attribute instead of calling getValue() on null.
		el.setAttribute(ENV_SENDER_EMAIL_ATTR, (emailAddress == null ? "" : emailAddress.getValue()));
		
		return el;
	}
}
