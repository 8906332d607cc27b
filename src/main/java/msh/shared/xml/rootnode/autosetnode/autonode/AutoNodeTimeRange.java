/*
 * Wraps a time-range element; AutoNodeParser reads its date, hour, allday and pattern attributes.
 */
package msh.shared.xml.rootnode.autosetnode.autonode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class AutoNodeTimeRange implements IXmlNode {
	private Element element;
	
	public AutoNodeTimeRange(Element elem) {
		element=elem;
	}
	
	@Override
	public Element getElement() {
		return element;
	}

}
