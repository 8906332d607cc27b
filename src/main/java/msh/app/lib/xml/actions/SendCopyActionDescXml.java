/*
 * Maps a send-copy action descriptor to and from a send-copy XML element whose to and subject
 * attributes hold the recipient address and subject. parse builds the descriptor from an element
 * and createElement writes it back, so both directions must use the same attribute names.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.SendCopyActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SendCopyActionDescXml implements IActionDescXml {
	private static final String FORWARD_NODE = "send-copy";
	private static final String FORWARD_TO_ATTR = "to";
	private static final String FORWARD_SUBJECT_ATTR = "subject";

	public SendCopyActionDescXml() {
	}


	@Override
	public String getNodeName() {
		return FORWARD_NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		// Under DOM, a missing attribute comes back as an empty string rather than null.
		String email = el.getAttribute(FORWARD_TO_ATTR);
		String subject = el.getAttribute(FORWARD_SUBJECT_ATTR);
		return new SendCopyActionDesc(email, subject);
	}


	@Override
	public Element createElement(Document doc, IActionDesc at) {
		if (!(at instanceof SendCopyActionDesc)) {
			return null;
		}
		SendCopyActionDesc desc = (SendCopyActionDesc) at;
		Element node = doc.createElement(FORWARD_NODE);
		node.setAttribute(FORWARD_TO_ATTR, desc.getEmailAddress());
		node.setAttribute(FORWARD_SUBJECT_ATTR, desc.getSubject());
		return node;
	}
}
