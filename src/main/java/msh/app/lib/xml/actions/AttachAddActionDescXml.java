/*
 * Maps an attach-add action descriptor to and from a DOM element that carries a single file
 * attribute. parse reads the path into a new AttachAddActionDesc, and createElement writes it back
 * under the same tag that getNodeName reports.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachAddActionDescXml implements IActionDescXml {

	private static final String ATTACH_ADD_NODE = "attach-add";
	private static final String ATTACH_ADD_FILE_ATTR = "file";
	
	@Override
	public String getNodeName() {
		return ATTACH_ADD_NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		// If the file attribute is missing, DOM getAttribute returns an empty string, not null.
		String path = el.getAttribute(ATTACH_ADD_FILE_ATTR);
		return new AttachAddActionDesc(path);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		if (!(at instanceof AttachAddActionDesc)) return null;
		AttachAddActionDesc desc = (AttachAddActionDesc)at;
		Element node = doc.createElement(ATTACH_ADD_NODE);
		node.setAttribute(ATTACH_ADD_FILE_ATTR, desc.getFilePath());
		return node;
	}

}
