/*
 * Converts a message-count protection setting to and from a "msg-count" element with max, interval
 * and per attributes. parse turns max and interval into ints and per into a
 * MessageCountProtectionPerType, then builds a MessageCountProtectionReqDesc.
 */
package msh.app.lib.xml.req;

import msh.app.lib.MessageCountProtectionPerType;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MessageCountReqDescXml implements IReqDescXml {
	private static final String 		MSGCOUNT_NODE = "msg-count";
	
	private static final String 		MSGCOUNT_MAX_ATTR = "max";
	private static final String 		MSGCOUNT_INTERVAL_ATTR = "interval";
	private static final String 		MSGCOUNT_PER_ATTR = "per";
	
	public String getNodeName() {
		return MSGCOUNT_NODE;
	}

	public IReqDesc parse(Element el) {
		String 							maxStr = el.getAttribute(MSGCOUNT_MAX_ATTR);
		String 							perStr = el.getAttribute(MSGCOUNT_PER_ATTR);
		String 							intStr = el.getAttribute(MSGCOUNT_INTERVAL_ATTR);
		
		// Both numbers go through Integer.parseInt, so a missing or non-numeric max or interval
		// throws NumberFormatException.
		int								max = Integer.parseInt(maxStr);
		int								interval = Integer.parseInt(intStr);
		MessageCountProtectionPerType 	per = MessageCountProtectionPerType.fromString(perStr);
		
		// The first argument is always true; the element has no attribute for it, so createElement
		// does not write it.
		return new MessageCountProtectionReqDesc(true, max, interval, per);
	}

	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		if (!(req instanceof MessageCountProtectionReqDesc)) {
			return el;
		}
		
		MessageCountProtectionReqDesc	desc = (MessageCountProtectionReqDesc)req;
		
		// getNodeName() returns the same "msg-count" constant that the other handlers use
		// directly.
		el = doc.createElement(getNodeName());
		el.setAttribute(MSGCOUNT_MAX_ATTR, String.format("%d", desc.getMaxValue()));
		el.setAttribute(MSGCOUNT_INTERVAL_ATTR, String.format("%d", desc.getIntervalValue()));
		el.setAttribute(MSGCOUNT_PER_ATTR, desc.getPer().toString());
		
		return el;
	}

}
