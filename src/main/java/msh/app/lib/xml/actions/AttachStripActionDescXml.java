/*
 * Maps the attach-strip action to an element that carries a directory path and two template file
 * names, one for HTML and one for plain text. parse reads the three attributes straight into
 * AttachStripActionDesc in constructor order, and createElement writes them back from the matching
 * getters. Unlike the other action mappers here, this one is constructed with an IContext.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;
import msh.lib.base.iface.IContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachStripActionDescXml implements IActionDescXml {

	private static final String ATTACH_STRIP_NAME_NODE = "attach-strip";
	private static final String ATTACH_STRIP_DIR_ATTR = "dir";
	private static final String ATTACH_STRIP_TEMPLATE_HTML_ATTR = "template-html";
	private static final String ATTACH_STRIP_TEMPLATE_PLAIN_ATTR = "template-plaintxt";
	
	public AttachStripActionDescXml(IContext context) {
		
	}
	
	@Override
	public String getNodeName() {
		return ATTACH_STRIP_NAME_NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		// All three values stay as raw text. Missing attributes give empty strings, and nothing
		// checks that the directory or the templates exist.
		String dirPath = el.getAttribute(ATTACH_STRIP_DIR_ATTR);
		String templateHtmlFileName = el.getAttribute(ATTACH_STRIP_TEMPLATE_HTML_ATTR);
		String templatePlainFileName = el.getAttribute(ATTACH_STRIP_TEMPLATE_PLAIN_ATTR);
		return new AttachStripActionDesc(dirPath, templateHtmlFileName, templatePlainFileName);
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		// Any other descriptor type yields null, and the new element is left for the caller to
		// append.
		if (!(at instanceof AttachStripActionDesc)) return null;
		AttachStripActionDesc desc = (AttachStripActionDesc)at;
		Element node = doc.createElement(ATTACH_STRIP_NAME_NODE);
		node.setAttribute(ATTACH_STRIP_DIR_ATTR, desc.getDirPath());
		node.setAttribute(ATTACH_STRIP_TEMPLATE_HTML_ATTR, desc.getTemplateHtmlFileName());
		node.setAttribute(ATTACH_STRIP_TEMPLATE_PLAIN_ATTR, desc.getTemplatePlainFileName());
		return node;
	}

}
