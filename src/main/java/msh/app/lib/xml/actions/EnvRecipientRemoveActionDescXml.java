/*
 * Maps the env-recipient-remove action to an element whose email attribute holds the recipient
 * address. parse wraps the attribute in EnvRecipientRemoveActionDesc. createElement writes
 * getRecipientEmail back and returns null for any other descriptor type.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.EnvRecipientRemoveActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EnvRecipientRemoveActionDescXml implements IActionDescXml {

	private static final String REMOVE_RECIPIENT_NODE = "env-recipient-remove";
	private static final String REMOVE_RECIPIENT_EMAIL_ATTR = "email";
	
	@Override
	public String getNodeName() {
		return REMOVE_RECIPIENT_NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		// The text is passed through unchanged, and an absent attribute gives an empty string
		// rather than null.
		String email = el.getAttribute(REMOVE_RECIPIENT_EMAIL_ATTR);
		return new EnvRecipientRemoveActionDesc(email);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		if (!(at instanceof EnvRecipientRemoveActionDesc)) return null;
		EnvRecipientRemoveActionDesc desc = (EnvRecipientRemoveActionDesc)at;
		Element node = doc.createElement(REMOVE_RECIPIENT_NODE);
		node.setAttribute(REMOVE_RECIPIENT_EMAIL_ATTR, desc.getRecipientEmail());
		return node;
	}

}
