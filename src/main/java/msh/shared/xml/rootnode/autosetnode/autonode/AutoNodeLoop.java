/*
 * Wraps a loop element; AutoNodeParser reads its max, interval and per attributes.
 */
package msh.shared.xml.rootnode.autosetnode.autonode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class AutoNodeLoop implements IXmlNode {

	private Element element;
	public AutoNodeLoop(Element elem) {
		element=elem;
	}
	
	@Override
	public Element getElement() {
		return element;
	}

}
