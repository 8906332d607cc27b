/*
 * Maps a block-message action, which wraps an IMilterHandlerStatus, to and from a DOM element. The
 * type attribute picks the status type. Only the Custom type also stores rcode and xcode
 * attributes plus the element's text as the message, and both methods branch on that same Custom
 * test.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.BlockMessageActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.iface.MilterHandlerStatusType;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BlockMessageActionDescXml implements IActionDescXml {

	private static final String BLOCK_MESSAGE_NODE_NAME = "block-message";
	private static final String BLOCK_MESSAGE_TYPE = "type";
	private static final String BLOCK_MESSAGE_RCODE = "rcode";
	private static final String BLOCK_MESSAGE_XCODE = "xcode";
	
	@Override
	public String getNodeName() {
		return BLOCK_MESSAGE_NODE_NAME;
	}

	@Override
	public IActionDesc parse(Element el) {
		MilterHandlerStatusType type = MilterHandlerStatusType.fromString(el.getAttribute(BLOCK_MESSAGE_TYPE));
		// A non-custom type keeps this status, built from the type alone, so any rcode, xcode or
		// text on that element is ignored.
		IMilterHandlerStatus status = new MilterHandlerStatus(type);
		if (type == MilterHandlerStatusType.Custom) {
			String rcode = el.getAttribute(BLOCK_MESSAGE_RCODE);
			String xcode = el.getAttribute(BLOCK_MESSAGE_XCODE);
			// getTextContent joins all descendant text, and each literal backslash-n pair becomes
			// a space. For example, the text Denied\nby policy yields "Denied by policy".
			String msg = el.getTextContent().replace("\\n", " ");
			status = new MilterHandlerStatus(rcode, xcode, msg);
		}
		return new BlockMessageActionDesc(status);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		if (!(at instanceof BlockMessageActionDesc)) return null;
		BlockMessageActionDesc desc = (BlockMessageActionDesc)at;
		Element node = doc.createElement(BLOCK_MESSAGE_NODE_NAME);
		
		IMilterHandlerStatus milterHandlerStatus = desc.getMilterHandlerStatus();			
		node.setAttribute(BLOCK_MESSAGE_TYPE, milterHandlerStatus.getType().toString());
		if (milterHandlerStatus.getType() == MilterHandlerStatusType.Custom) {
			node.setAttribute(BLOCK_MESSAGE_RCODE, milterHandlerStatus.getRCode());
			node.setAttribute(BLOCK_MESSAGE_XCODE, milterHandlerStatus.getXCode());
			// This writes the already-converted message, so the backslash-n pairs that parse
			// replaced are not restored on output.
			node.setTextContent(milterHandlerStatus.getMessage());
		}
		return node;
	}

}
