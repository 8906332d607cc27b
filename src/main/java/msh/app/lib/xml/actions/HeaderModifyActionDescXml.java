/*
 * Maps the header-modify action to an element whose name and value attributes identify a header
 * and its new value. parse passes both strings to HeaderModifyActionDesc, and createElement writes
 * them back from the descriptor's getters.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.HeaderModifyActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HeaderModifyActionDescXml implements IActionDescXml {

	private static final String MODIFY_HEADER_NODE = "header-modify";
	private static final String MODIFY_HEADER_NAME_ATTR = "name";
	private static final String MODIFY_HEADER_VALUE_ATTR = "value";

	@Override
	public String getNodeName() {
		return MODIFY_HEADER_NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		String hname = el.getAttribute(MODIFY_HEADER_NAME_ATTR);
		// Neither attribute is checked, so an absent one reaches the descriptor as an empty
		// string.
		String hvalue = el.getAttribute(MODIFY_HEADER_VALUE_ATTR);
		return new HeaderModifyActionDesc(hname, hvalue);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		// Returns null for other descriptor types. The caller is responsible for appending the new
		// element to the document.
		if (!(at instanceof HeaderModifyActionDesc)) return null;
		HeaderModifyActionDesc desc = (HeaderModifyActionDesc)at;
		Element node = doc.createElement(MODIFY_HEADER_NODE);
		node.setAttribute(MODIFY_HEADER_NAME_ATTR, desc.getHeaderName());
		node.setAttribute(MODIFY_HEADER_VALUE_ATTR, desc.getHeaderValue());
		return node;
	}

}
