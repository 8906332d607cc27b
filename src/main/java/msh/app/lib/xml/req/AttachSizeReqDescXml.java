/*
 * Converts an attachment-size requirement to and from an "attach-size" element with four
 * attributes: type, value, unit and cmp. parse turns each attribute's text into its typed value
 * and passes all four to AttachSizeReqDesc, and createElement reads them back through the getters
 * and writes them as text.
 */
package msh.app.lib.xml.req;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.req.desc.AttachSizeReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.xml.iface.IReqDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachSizeReqDescXml implements IReqDescXml {
	private static final String 		ATTACH_SIZE_NODE = "attach-size";
	
	private static final String 		ATTACH_SIZE_TYPE_ATTR = "type";
	private static final String 		ATTACH_SIZE_VALUE_ATTR = "value";
	private static final String 		ATTACH_SIZE_UNIT_ATTR = "unit";
	private static final String 		ATTACH_SIZE_CMP_ATTR = "cmp";
	
	public String getNodeName() {
		return ATTACH_SIZE_NODE;
	}

	public IReqDesc parse(Element el) {
		String							typeStr = el.getAttribute(ATTACH_SIZE_TYPE_ATTR);
		String							valueStr = el.getAttribute(ATTACH_SIZE_VALUE_ATTR);
		String							unitStr = el.getAttribute(ATTACH_SIZE_UNIT_ATTR);
		String 							cmpStr = el.getAttribute(ATTACH_SIZE_CMP_ATTR);

		// Only the type lookup gets a second argument, AnyOrAllType.ALL, while unit and cmp are
		// looked up from the text alone.
		AnyOrAllType					type = AnyOrAllType.fromString(typeStr, AnyOrAllType.ALL);
		// The size is parsed as a long, so values above the int range are accepted; non-numeric
		// text throws NumberFormatException.
		long							value = Long.parseLong(valueStr);
		SizeUnit 						unit = SizeUnit.fromString(unitStr);
		ComparisonType 					cmp = ComparisonType.fromString(cmpStr);
		
		return new AttachSizeReqDesc(type, value, unit, cmp);
	}

	public Element createElement(Document doc, IReqDesc req) {
		Element 						el = null;
		
		// Null is returned for any other description type.
		if (!(req instanceof AttachSizeReqDesc)) {
			return el;
		}
		
		AttachSizeReqDesc				desc = (AttachSizeReqDesc)req;
		
		el = doc.createElement(ATTACH_SIZE_NODE);
		el.setAttribute(ATTACH_SIZE_TYPE_ATTR, desc.getType().toString());
		el.setAttribute(ATTACH_SIZE_VALUE_ATTR, String.format("%d", desc.getSize()));
		el.setAttribute(ATTACH_SIZE_UNIT_ATTR, desc.getSizeUnit().toString());
		el.setAttribute(ATTACH_SIZE_CMP_ATTR, desc.getCmpType().toString());
		
		return el;
	}

}
