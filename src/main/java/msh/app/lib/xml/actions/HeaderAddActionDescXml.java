/*
 * Maps the header-add action to an element with name and value attributes for the header to add.
 * parse reads both into HeaderAddActionDesc, and createElement writes getHeaderName and
 * getHeaderValue back under the tag that getNodeName reports.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HeaderAddActionDescXml implements IActionDescXml {

	private static final String ADD_HEADER_NODE = "header-add";
	private static final String ADD_HEADER_ATTR_NAME = "name";
	private static final String ADD_HEADER_ATTR_VALUE = "value";
	
	@Override
	public String getNodeName() {
		return ADD_HEADER_NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		String hname = el.getAttribute(ADD_HEADER_ATTR_NAME);
		// Both are raw attribute text, so a missing value gives an empty header value instead of
		// an error.
		String hvalue = el.getAttribute(ADD_HEADER_ATTR_VALUE);
		return new HeaderAddActionDesc(hname, hvalue);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		// Any other descriptor type yields null, and the caller must append the element.
		if (!(at instanceof HeaderAddActionDesc)) return null;
		HeaderAddActionDesc desc = (HeaderAddActionDesc)at;
		Element node = doc.createElement(ADD_HEADER_NODE);
		node.setAttribute(ADD_HEADER_ATTR_NAME, desc.getHeaderName());
		node.setAttribute(ADD_HEADER_ATTR_VALUE, desc.getHeaderValue());
		return node;
	}

}
