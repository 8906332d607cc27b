/*
 * Converts a subject-modify action descriptor to and from a subject-modify XML element that
 * carries the new subject in its value attribute.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.SubjectModifyActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SubjectModifyActionDescXml implements IActionDescXml {
	private static final String MODIFY_SUBJECT_NODE = "subject-modify";
	private static final String MODIFY_SUBJECT_VALUE_ATTR = "value";


	@Override
	public String getNodeName() {
		return MODIFY_SUBJECT_NODE;
	}


	@Override
	public IActionDesc parse(Element el) {
		String val = el.getAttribute(MODIFY_SUBJECT_VALUE_ATTR);
		return new SubjectModifyActionDesc(val);
	}


	@Override
	public Element createElement(Document doc, IActionDesc at) {
		// Any other action type gets null back instead of an exception, so callers must check the
		// result before appending it.
		if (!(at instanceof SubjectModifyActionDesc)) {
			return null;
		}
		SubjectModifyActionDesc desc = (SubjectModifyActionDesc) at;
		Element node = doc.createElement(MODIFY_SUBJECT_NODE);
		node.setAttribute(MODIFY_SUBJECT_VALUE_ATTR, desc.getSubject());
		return node;
	}
}
