/*
 * Wraps one rule element; AutosetNodeParser reads its children and its attributes.
 */
package msh.shared.xml.rootnode.autosetnode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class AutosetNodeAuto implements IXmlNode {
	private Element elem;
	
	public AutosetNodeAuto(Element elem) {
		this.elem=elem;
	}
	
	@Override
	public Element getElement() {
		return elem;
	}

}
