/*
 * Wraps a next element; AutoNodeParser reads its isApplied and isNotApplied flags.
 */
package msh.shared.xml.rootnode.autosetnode.autonode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class AutoNodeNext implements IXmlNode {

	private Element element;
	
	public AutoNodeNext(Element elem) {
		element=elem;
	}
	
	@Override
	public Element getElement() {
		return element;
	}

}
