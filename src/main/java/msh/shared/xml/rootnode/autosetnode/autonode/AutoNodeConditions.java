/*
 * Wraps a conditions element; AutoNodeParser reads its requirements, with ALL as the default type.
 */
package msh.shared.xml.rootnode.autosetnode.autonode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class AutoNodeConditions implements IXmlNode {

	private Element element;
	
	public AutoNodeConditions(Element elem) {
		element=elem;
	}
	
	@Override
	public Element getElement() {
		return element;
	}

}
