/*
 * Reads and writes the attach-remove-name action, whose element stores one attachment file name in
 * its value attribute. parse wraps the attribute text in AttachRemoveNameActionDesc, and
 * createElement writes getFileName back under the same tag.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachRemoveNameActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachRemoveNameActionDescXml implements IActionDescXml {

	private static final String ATTACH_REMOVE_NAME_NODE = "attach-remove-name";
	private static final String ATTACH_REMOVE_NAME_VALUE_ATTR = "value";
	
	@Override
	public String getNodeName() {
		return ATTACH_REMOVE_NAME_NODE;
	}

	@Override
	public IActionDesc parse(Element ch) {
		String value = ch.getAttribute(ATTACH_REMOVE_NAME_VALUE_ATTR);
		return new AttachRemoveNameActionDesc(value);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		// Any other descriptor type gets null rather than an element. The new element is left for
		// the caller to append.
		if (!(at instanceof AttachRemoveNameActionDesc)) return null;
		AttachRemoveNameActionDesc desc = (AttachRemoveNameActionDesc)at;
		Element node = doc.createElement(ATTACH_REMOVE_NAME_NODE);
		node.setAttribute(ATTACH_REMOVE_NAME_VALUE_ATTR, desc.getFileName());
		return node;
	}

}
