/*
 * Maps the attach-remove-size action to a DOM element that holds a numeric size, a size unit and a
 * comparison operator. parse converts the three attributes into a long, a SizeUnit and a
 * ComparisonType for AttachRemoveSizeActionDesc. createElement writes them back from getSize,
 * getUnit and getCmp.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.action.desc.AttachRemoveSizeActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachRemoveSizeActionDescXml implements IActionDescXml {

	private static final String ATTACH_REMOVE_SIZE_NODE = "attach-remove-size";
	private static final String ATTACH_REMOVE_SIZE_VALUE_ATTR = "value";
	private static final String ATTACH_REMOVE_SIZE_UNIT_ATTR = "unit";
	private static final String ATTACH_REMOVE_SIZE_CMP_ATTR = "cmp";
	
	@Override
	public String getNodeName() {
		return ATTACH_REMOVE_SIZE_NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		String valueStr = el.getAttribute(ATTACH_REMOVE_SIZE_VALUE_ATTR);
		String unitStr = el.getAttribute(ATTACH_REMOVE_SIZE_UNIT_ATTR);
		String cmpStr = el.getAttribute(ATTACH_REMOVE_SIZE_CMP_ATTR);
		
		// The value must be a decimal long. value="100" gives 100, while an empty or missing
		// attribute makes Long.parseLong throw NumberFormatException.
		long value = Long.parseLong(valueStr);
		SizeUnit unit = SizeUnit.fromString(unitStr);
		ComparisonType cmp = ComparisonType.fromString(cmpStr);
		
		return new AttachRemoveSizeActionDesc(value, unit, cmp);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		// Any other descriptor type yields null, and the element is not yet appended to doc.
		if (!(at instanceof AttachRemoveSizeActionDesc)) return null;
		AttachRemoveSizeActionDesc desc = (AttachRemoveSizeActionDesc)at;
		Element node = doc.createElement(ATTACH_REMOVE_SIZE_NODE);
		// The size is written as the raw number with no unit scaling, so the unit attribute alone
		// carries the magnitude.
		node.setAttribute(ATTACH_REMOVE_SIZE_VALUE_ATTR, String.format("%d", desc.getSize()));
		node.setAttribute(ATTACH_REMOVE_SIZE_UNIT_ATTR, desc.getUnit().toString());
		node.setAttribute(ATTACH_REMOVE_SIZE_CMP_ATTR, desc.getCmp().toString());
		return node;
	}

}
