/*
 * Wraps an exceptions element; AutoNodeParser reads its requirements, with ANY as the default
 * type.
 */
package msh.shared.xml.rootnode.autosetnode.autonode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class AutoNodeExceptions implements IXmlNode {

	private Element element;
	
	public AutoNodeExceptions(Element elem) {
		element=elem;
	}
	
	@Override
	public Element getElement() {
		return element;
	}

}
