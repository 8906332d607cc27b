/*
 * Same contract as the action converters, for requirement descriptors, but createElement declares
 * no checked exception.
 */
package msh.app.lib.xml.iface;

import msh.app.lib.req.iface.IReqDesc;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IReqDescXml {
	public String getNodeName();
	public IReqDesc parse(Element el);
	public Element createElement(Document doc, IReqDesc req);
}
