/*
 * Converts an attachment-count requirement to and from an "attach-count" XML element with "value"
 * and "cmp" attributes. parse builds an AttachCountReqDesc from an existing element, and
 * createElement goes the other way using the owning Document to create the node.
 */
package msh.app.lib.xml.req;

import msh.app.lib.ComparisonType;
import msh.app.lib.req.desc.AttachCountReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachCountReqDescXml implements IReqDescXml {
	private static final String 		ATTACH_COUNT_NODE = "attach-count";
	
	private static final String 		ATTACH_COUNT_VALUE_ATTR = "value";
	private static final String 		ATTACH_COUNT_CMP_ATTR = "cmp";
	
	public String getNodeName() {
		return ATTACH_COUNT_NODE;
	}

	public IReqDesc parse(Element el) {
		String 							valueStr = el.getAttribute(ATTACH_COUNT_VALUE_ATTR);
		String 							cmpStr = el.getAttribute(ATTACH_COUNT_CMP_ATTR);
		
		// A missing or non-numeric "value" makes Integer.parseInt throw NumberFormatException, and
		// nothing here catches it.
		int								value = Integer.parseInt(valueStr);
		ComparisonType 					cmp = ComparisonType.fromString(cmpStr);
		
		return new AttachCountReqDesc(value, cmp);
	}

	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		// Any other description type yields null, so a caller must check for null.
		if (!(req instanceof AttachCountReqDesc)) {
			return el;
		}
		
		AttachCountReqDesc				desc = (AttachCountReqDesc)req;
		
		el = doc.createElement(ATTACH_COUNT_NODE);
		el.setAttribute(ATTACH_COUNT_VALUE_ATTR, String.format("%d", desc.getCount()));
		el.setAttribute(ATTACH_COUNT_CMP_ATTR, desc.getCmpType().toString());
		
		return el;
	}

}
