/*
 * Converts a message-header requirement to and from a "header" element with name, type and value
 * attributes. parse fills a MessageHeaderReqDesc through its setters and reads "value" only for
 * the condition types that use one.
 */
package msh.app.lib.xml.req;

import msh.app.lib.HeaderConditionType;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HeaderReqDescXml implements IReqDescXml {
	private static final String 		HEADER_NODE = "header";
	
	private static final String 		HEADER_NAME_ATTR = "name";
	private static final String 		HEADER_TYPE_ATTR = "type";
	private static final String 		HEADER_VALUE_ATTR = "value";
	
	public String getNodeName() {
		return HEADER_NODE;
	}

	public IReqDesc parse(Element el) {
		String							headerName = el.getAttribute(HEADER_NAME_ATTR);
		String							headerTypeStr = el.getAttribute(HEADER_TYPE_ATTR);

		// The type must be resolved first, because the switch below depends on it.
		HeaderConditionType				type = HeaderConditionType.fromString(headerTypeStr);
		
		MessageHeaderReqDesc			headerReq = new MessageHeaderReqDesc();
		headerReq.setName(headerName);
		headerReq.setType(type);
	
		// Only withValue and withoutValue read the "value" attribute; every other type leaves the
		// value unset, so a "value" on such an element is ignored.
		switch (type) {
		case withValue:
		case withoutValue:
			headerReq.setValue(el.getAttribute(HEADER_VALUE_ATTR));
			break;
			
		default:	/* do nothing */
			break;
		}
		
		return headerReq;
	}

	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		if (!(req instanceof MessageHeaderReqDesc)) {
			return el;
		}
		
		MessageHeaderReqDesc			desc = (MessageHeaderReqDesc)req;
		
		el = doc.createElement(HEADER_NODE);
		el.setAttribute(HEADER_NAME_ATTR, desc.getName());
		el.setAttribute(HEADER_TYPE_ATTR, desc.getType().toString());
		// The value is written for every type, whether or not parse will read it back.
		el.setAttribute(HEADER_VALUE_ATTR, desc.getValue());
		
		return el;
	}

}
