/*
 * Converts an attachment-type requirement to and from an "attach-type" element holding the type
 * text in its "value" attribute.
 */
package msh.app.lib.xml.req;

import msh.app.lib.req.desc.AttachTypeReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachTypeReqDescXml implements IReqDescXml {
	private static final String 		ATTACH_TYPE_NODE = "attach-type";
	
	private static final String 		ATTACH_TYPE_VALUE_ATTR = "value";
	
	public String getNodeName() {
		return ATTACH_TYPE_NODE;
	}

	public IReqDesc parse(Element el) {
		// The value is stored unchanged, and nothing here validates or normalizes it.
		String 							value = el.getAttribute(ATTACH_TYPE_VALUE_ATTR);
		
		return new AttachTypeReqDesc(value);
	}

	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		// Other description types give null rather than an element.
		if (!(req instanceof AttachTypeReqDesc)) {
			return el;
		}
		
		AttachTypeReqDesc				desc = (AttachTypeReqDesc)req;
		
		el = doc.createElement(ATTACH_TYPE_NODE);
		el.setAttribute(ATTACH_TYPE_VALUE_ATTR, desc.getType());
		
		return el;
	}

}
