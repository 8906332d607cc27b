/*
 * Wraps the ruleset element; RootNodeParser walks its rule children, and this class only stores
 * and returns the element.
 */
package msh.shared.xml.rootnode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class RootNodeAutorespondersSet implements IXmlNode {
	private Element element;
	
	public RootNodeAutorespondersSet(Element node) {
		this.element=node;
	}
	
	@Override
	public Element getElement() {
		return element;
	}

}
