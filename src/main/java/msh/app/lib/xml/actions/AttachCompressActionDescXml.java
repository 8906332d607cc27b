/*
 * Converts an attach-compress action descriptor to and from a DOM element whose attributes hold a
 * size threshold, its unit and two skip filters. parse turns the text attributes into a long and a
 * SizeUnit before building AttachCompressActionDesc. createElement writes the same four attributes
 * from the descriptor's getters.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.SizeUnit;
import msh.app.lib.action.desc.AttachCompressActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachCompressActionDescXml implements IActionDescXml {

	private static final String ATTACH_COMPRESS_NAME_NODE = "attach-compress";
	private static final String ATTACH_COMPRESS_VALUE_ATTR = "value";
	private static final String ATTACH_COMPRESS_UNIT_ATTR = "unit";
	private static final String ATTACH_COMPRESS_SKIP_NAME_ATTR = "skip-name";
	private static final String ATTACH_COMPRESS_SKIP_TYPE_ATTR = "skip-type";
	
	@Override
	public String getNodeName() {
		return ATTACH_COMPRESS_NAME_NODE;
	}

	@Override
	public IActionDesc parse(Element ch) {
		String valueStr = ch.getAttribute(ATTACH_COMPRESS_VALUE_ATTR);
		String unitStr = ch.getAttribute(ATTACH_COMPRESS_UNIT_ATTR);
		// The two skip filters are passed through as raw strings, and missing ones become empty
		// strings.
		String skipStr = ch.getAttribute(ATTACH_COMPRESS_SKIP_NAME_ATTR);
		String skipFileTypeStr = ch.getAttribute(ATTACH_COMPRESS_SKIP_TYPE_ATTR);
		
		// There is no default here. value="512" gives 512, but an empty or non-numeric value makes
		// Long.parseLong throw NumberFormatException, so parse fails.
		long value = Long.parseLong(valueStr);
		SizeUnit unit = SizeUnit.fromString(unitStr);
		
		return new AttachCompressActionDesc(value, unit, skipStr, skipFileTypeStr);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		// Any other descriptor type gets null, so callers must check before appending. The element
		// is created by doc but is not attached to it.
		if (!(at instanceof AttachCompressActionDesc)) return null;
		AttachCompressActionDesc desc = (AttachCompressActionDesc)at;
		Element node = doc.createElement(ATTACH_COMPRESS_NAME_NODE);
		node.setAttribute(ATTACH_COMPRESS_VALUE_ATTR, String.format("%d", desc.getValue()));
		node.setAttribute(ATTACH_COMPRESS_UNIT_ATTR, desc.getUnit().toString());
		node.setAttribute(ATTACH_COMPRESS_SKIP_NAME_ATTR, desc.getSkipFileName());
		node.setAttribute(ATTACH_COMPRESS_SKIP_TYPE_ATTR, desc.getSkipFileType());
		return node;
	}

}
