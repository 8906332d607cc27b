/*
 * Converts a message-size requirement to and from a "msg-size" element with value, unit and cmp
 * attributes. parse turns the texts into a long, a SizeUnit and a ComparisonType, and
 * createElement writes them back as text.
 */
package msh.app.lib.xml.req;

import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.req.desc.MessageSizeReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MessageSizeReqDescXml implements IReqDescXml {
	private static final String 		MSGSIZE_NODE = "msg-size";
	
	private static final String 		MSGSIZE_VALUE_ATTR = "value";
	private static final String 		MSGSIZE_UNIT_ATTR = "unit";
	private static final String 		MSGSIZE_CMP_ATTR = "cmp";
	
	public String getNodeName() {
		return MSGSIZE_NODE;
	}

	public IReqDesc parse(Element el) {
		String 							valueStr = el.getAttribute(MSGSIZE_VALUE_ATTR);
		String 							unitStr = el.getAttribute(MSGSIZE_UNIT_ATTR);
		String 							cmpStr = el.getAttribute(MSGSIZE_CMP_ATTR);
		
		// A long is used so that sizes beyond the int range parse; non-numeric text throws
		// NumberFormatException.
		long 							value = Long.parseLong(valueStr);
		SizeUnit 						unit = SizeUnit.fromString(unitStr);
		ComparisonType 					cmp = ComparisonType.fromString(cmpStr);
		
		return new MessageSizeReqDesc(value, unit, cmp);
	}

	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		// Null for any other description type.
		if (!(req instanceof MessageSizeReqDesc)) {
			return el;
		}
		
		MessageSizeReqDesc				desc = (MessageSizeReqDesc)req;
		
		el = doc.createElement(MSGSIZE_NODE);
		// %d writes the size as a plain decimal with no grouping separators, a form that
		// Long.parseLong accepts.
		el.setAttribute(MSGSIZE_VALUE_ATTR, String.format("%d", desc.getValue()));
		el.setAttribute(MSGSIZE_UNIT_ATTR, desc.getSizeUnit().toString());
		el.setAttribute(MSGSIZE_CMP_ATTR, desc.getCmpType().toString());
		
		return el;
	}

}
