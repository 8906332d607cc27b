/*
 * Wraps a message element; AutoNodeParser reads its subject and passes its children on.
 */
package msh.shared.xml.rootnode.autosetnode.autonode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class AutoNodeMessage implements IXmlNode {

	private Element element;
	public AutoNodeMessage(Element elem) {
		element=elem;
	}
	
	@Override
	public Element getElement() {
		return element;
	}

}
