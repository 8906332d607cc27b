/*
 * Maps the run-exec action to an element with a program path, an argument string and an async
 * flag. parse reads all three and turns the flag into a boolean. createElement writes them back
 * with the flag spelled yes or no.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.action.desc.RunExecActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.iface.IActionDescXml;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RunExecActionDescXml implements IActionDescXml {

	private static final String NODE = "run-exec";
	private static final String PATH_ATTR = "path";
	private static final String ARGS_ATTR = "args";
	private static final String ASYNC_ATTR = "async";
	
	@Override
	public String getNodeName() {
		return NODE;
	}

	@Override
	public IActionDesc parse(Element el) {
		String path = el.getAttribute(PATH_ATTR);
		String args = el.getAttribute(ARGS_ATTR);
		String async = el.getAttribute(ASYNC_ATTR);
		// async is true only when StringHelper.equal matches the attribute to "yes". A missing
		// attribute, read as an empty string, or "no" gives false.
		return new RunExecActionDesc(path, args, StringHelper.equal(async, "yes"));
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		if (!(at instanceof RunExecActionDesc)) return null;
		RunExecActionDesc desc = (RunExecActionDesc)at;
		Element node = doc.createElement(NODE);
		node.setAttribute(PATH_ATTR, desc.getPath());
		node.setAttribute(ARGS_ATTR, desc.getArgs());
		// Writing yes or no keeps the output readable by parse, which maps yes back to true.
		node.setAttribute(ASYNC_ATTR, desc.isAsync() ? "yes" : "no");
		return node;
	}

}
