/*
 * Wraps a forward element; AutoNodeParser reads its active, to and subject attributes.
 */
package msh.shared.xml.rootnode.autosetnode.autonode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class AutoNodeForward implements IXmlNode {

	private Element element;
	
	public AutoNodeForward(Element elem) {
		element=elem;
	}
	
	@Override
	public Element getElement() {
		return element;
	}

}
