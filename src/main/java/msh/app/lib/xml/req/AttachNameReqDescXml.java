/*
 * Converts an attachment file-name requirement to and from an "attach-name" element whose single
 * "value" attribute carries the name as plain text.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.AttachNameReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachNameReqDescXml implements IReqDescXml {
	private static final String 		ATTACH_NAME_NODE = "attach-name";
	
	private static final String 		ATTACH_NAME_VALUE_ATTR = "value";
	
	public String getNodeName() {
		return ATTACH_NAME_NODE;
	}

	public IReqDesc parse(Element el) {
		// The name is taken as is, with no parsing, and an absent attribute is not reported here.
		String 							filename = el.getAttribute(ATTACH_NAME_VALUE_ATTR);
		
		return new AttachNameReqDesc(filename);
	}

	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		// Returns null for any description that is not an AttachNameReqDesc.
		if (!(req instanceof AttachNameReqDesc)) {
			return el;
		}
		
		AttachNameReqDesc				desc = (AttachNameReqDesc)req;
		
		el = doc.createElement(ATTACH_NAME_NODE);
		el.setAttribute(ATTACH_NAME_VALUE_ATTR, desc.getFileName());
		
		return el;
	}

}
