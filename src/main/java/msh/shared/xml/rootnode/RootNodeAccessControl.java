/*
 * Holds one DOM element and returns it through getElement, with no parsing of its own.
 */
package msh.shared.xml.rootnode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class RootNodeAccessControl implements IXmlNode{

	private Element element;
	public RootNodeAccessControl(Element node) {
		this.element=node;
	}
	@Override
	public Element getElement() {
		return element;
	}

}
