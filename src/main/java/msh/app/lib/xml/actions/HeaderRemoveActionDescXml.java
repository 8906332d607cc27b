/*
 * Maps the header-remove action to an element whose name attribute holds the header to remove.
 * parse builds HeaderRemoveActionDesc from it. createElement writes getHeaderName back and returns
 * null for other descriptor types.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.HeaderRemoveActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HeaderRemoveActionDescXml implements IActionDescXml {

	private static final String REMOVE_HEADER_NODE = "header-remove";
	private static final String REMOVE_HEADER_NAME_ATTR = "name";
	
	@Override
	public String getNodeName() {
		return REMOVE_HEADER_NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		// A missing name attribute becomes an empty string, not null.
		String hname = el.getAttribute(REMOVE_HEADER_NAME_ATTR);
		return new HeaderRemoveActionDesc(hname);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		if (!(at instanceof HeaderRemoveActionDesc)) return null;
		HeaderRemoveActionDesc desc = (HeaderRemoveActionDesc)at;
		Element node = doc.createElement(REMOVE_HEADER_NODE);
		node.setAttribute(REMOVE_HEADER_NAME_ATTR, desc.getHeaderName());
		return node;
	}

}
