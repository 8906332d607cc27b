/*
 * Maps the env-recipient-add action to an element whose email attribute names a recipient to add.
 * parse builds EnvRecipientAddActionDesc from that attribute, and createElement writes
 * getRecipientEmail back under the same tag.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.EnvRecipientAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EnvRecipientAddActionDescXml implements IActionDescXml {

	private static final String ADD_RECIPIENT_NODE = "env-recipient-add";
	private static final String ADD_RECIPIENT_EMAIL_ATTR = "email";
	
	@Override
	public String getNodeName() {
		return ADD_RECIPIENT_NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		// The address is taken as raw text with no format check, and a missing attribute becomes
		// an empty string.
		String email = el.getAttribute(ADD_RECIPIENT_EMAIL_ATTR);
		return new EnvRecipientAddActionDesc(email);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		// Any other descriptor type returns null instead of an element.
		if (!(at instanceof EnvRecipientAddActionDesc)) return null;
		EnvRecipientAddActionDesc desc = (EnvRecipientAddActionDesc)at;
		Element node = doc.createElement(ADD_RECIPIENT_NODE);
		node.setAttribute(ADD_RECIPIENT_EMAIL_ATTR, desc.getRecipientEmail());
		return node;
	}

}
