/*
 * Serialises a rule's follow-on behaviour as a go-next element with ifApplied and ifNotApplied
 * yes/no attributes, and parses such an element back into a NextActionDesc.
 */
package msh.app.lib.xml.nodes;

import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.xml.AbstractNode;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class NextActionNode extends AbstractNode {
	public static final String NODE_NAME = "go-next";
	public static final String NODE_APPLIED_ATTR = "ifApplied";
	public static final String NODE_NOT_APPLIED_ATTR = "ifNotApplied";

	public NextActionNode(Element node) {
		super(node);
	}

	public static Element createElement(Document doc, IActionDesc action) {
		NextActionDesc next = action.getNextAction();
		Element el = doc.createElement(NODE_NAME);
		// Flags are written as yes or no to match the value that parse checks for.
		el.setAttribute(NODE_APPLIED_ATTR, next.isIfApplied() ? "yes" : "no");
		el.setAttribute(NODE_NOT_APPLIED_ATTR,
				next.isIfNotApplied() ? "yes" : "no");
		return el;
	}

	public static NextActionDesc parse(Element ch) {
		String appliedStr = ch.getAttribute(NODE_APPLIED_ATTR);
		String notAppliedStr = ch.getAttribute(NODE_NOT_APPLIED_ATTR);
		// Only the value yes turns a flag on, so a missing attribute or no both read as false.
		boolean applied = StringHelper.equal(appliedStr, "yes");
		boolean notApplied = StringHelper.equal(notAppliedStr, "yes");
		return new NextActionDesc(applied, notApplied);
	}

	public static boolean is(Element ch) {
		return StringHelper.equal(ch.getNodeName(), NextActionNode.NODE_NAME);
	}

}
