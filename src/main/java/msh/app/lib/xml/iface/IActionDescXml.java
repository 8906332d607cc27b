/*
 * Contract for action XML converters: the element name each one handles, parsing such an element,
 * and writing a descriptor back.
 */
package msh.app.lib.xml.iface;

import msh.app.lib.action.iface.IActionDesc;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IActionDescXml {
	public String getNodeName();
	public IActionDesc parse(Element el);
	public Element createElement(Document doc, IActionDesc at) throws Exception;
}
