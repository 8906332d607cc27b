/*
 * Serializes the attach-remove-type action as an element whose value attribute holds a type name.
 * parse builds AttachRemoveTypeActionDesc from that text, and createElement writes getTypeName
 * back under the tag that getNodeName returns.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachRemoveTypeActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachRemoveTypeActionDescXml implements IActionDescXml {

	private static final String ATTACH_REMOVE_TYPE_NODE = "attach-remove-type";
	private static final String ATTACH_REMOVE_TYPE_VALUE_ATTR = "value";
	
	@Override
	public String getNodeName() {
		return ATTACH_REMOVE_TYPE_NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		// If the value attribute is absent, the type name is an empty string, not null.
		String value = el.getAttribute(ATTACH_REMOVE_TYPE_VALUE_ATTR);
		return new AttachRemoveTypeActionDesc(value);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		// Other descriptor types yield null, and the returned element is not yet attached to doc.
		if (!(at instanceof AttachRemoveTypeActionDesc)) return null;
		AttachRemoveTypeActionDesc desc = (AttachRemoveTypeActionDesc)at;
		Element node = doc.createElement(ATTACH_REMOVE_TYPE_NODE);
		node.setAttribute(ATTACH_REMOVE_TYPE_VALUE_ATTR, desc.getTypeName());
		return node;
	}

}
