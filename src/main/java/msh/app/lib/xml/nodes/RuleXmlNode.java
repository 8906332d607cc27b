/*
 * Converts a rule to and from a rule XML element with name, active and id attributes plus actions,
 * conditions, exceptions and go-next children. Both directions hand the action and requirement
 * lists to the processor objects passed in and the go-next child to NextActionNode. Matching
 * processors must therefore be supplied for written element names to parse back.
 */
package msh.app.lib.xml.nodes;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.Rule;
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.iface.IRule;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.app.lib.xml.AbstractNode;
import msh.app.lib.xml.ActionDescXmlProcessorBase;
import msh.app.lib.xml.ReqDescXmlProcessorBase;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RuleXmlNode extends AbstractNode {

	private static final String EXCEPTIONS_NODE = "exceptions";
	private static final String CONDITIONS_NODE = "conditions";
	private static final String ACTIONS_NODE = "actions";
	private static String NODE_NAME = "rule";
	private static String NAME_ATTR = "name";
	private static String ACTIVE_ATTR = "active";
	private static String YES = "yes";
	private static String NO = "no";
	private static String ID_ATTR = "id";

	public RuleXmlNode(Element node) {
		super(node);
	}

	public static Element createElement(Document doc, IRule rule,
			ActionDescXmlProcessorBase actionsProcessor,
			ReqDescXmlProcessorBase reqProcessor) throws Exception {
		Element el = doc.createElement(NODE_NAME);
		el.setAttribute(NAME_ATTR, rule.getActionName());
		el.setAttribute(ACTIVE_ATTR, rule.isActive() ? YES : NO);
		el.setAttribute(ID_ATTR, rule.getId());

		// Children are written as actions, conditions, exceptions, then go-next; parse matches
		// each child by name, so reading does not depend on this order.
		Element actions = actionsProcessor.createElement(doc,
				rule.getActions());
		el.appendChild(actions);

		Element conditions = reqProcessor.createElement(doc,
				rule.getConditions(), CONDITIONS_NODE);
		el.appendChild(conditions);

		Element exceptions = reqProcessor.createElement(doc,
				rule.getExceptions(), EXCEPTIONS_NODE);
		el.appendChild(exceptions);

		// The rule itself is passed as the action descriptor, because its next-action setting is
		// read through that interface.
		Element next = NextActionNode.createElement(doc, rule);
		el.appendChild(next);
		return el;
	}

	public static boolean is(Element elem) {
		return StringHelper.equal(elem.getNodeName(), NODE_NAME);
	}

	public static IRule parse(Element parent,
			ActionDescXmlProcessorBase actionsProcessor,
			ReqDescXmlProcessorBase reqProcessor) {
		Rule rule = new Rule();
		String name = parent.getAttribute(NAME_ATTR);
		rule.setActionName(name);
		String activeStr = parent.getAttribute(ACTIVE_ATTR);
		// A rule is active unless the attribute is exactly no, so a missing attribute produces an
		// active rule.
		boolean active = !StringHelper.equal(activeStr, NO);
		rule.setActive(active);
		rule.setId(parent.getAttribute(ID_ATTR));

		NodeList children = parent.getChildNodes();
		for (int index = 0; index < children.getLength(); index++) {
			Node childNode = children.item(index);
			if (childNode instanceof Element) {
				Element child = (Element) childNode;
				// If a section name repeats, the later child overwrites the earlier one; a missing
				// section leaves whatever Rule set by default.
				if (StringHelper.equal(child.getNodeName(), ACTIONS_NODE)) {
					IActionDescCollection actions = actionsProcessor
							.parse(child);
					rule.setActions(actions);
				} else if (StringHelper.equal(child.getNodeName(),
						CONDITIONS_NODE)) {
					// Conditions are parsed with ALL and exceptions with ANY, so the same
					// requirement list combines differently depending on the section it sits in.
					IReqDescCollection conditions = reqProcessor.parse(child,
							AnyOrAllType.ALL);
					rule.setConditions(conditions);
				} else if (StringHelper.equal(child.getNodeName(),
						EXCEPTIONS_NODE)) {
					IReqDescCollection exceptions = reqProcessor.parse(child,
							AnyOrAllType.ANY);
					rule.setExceptions(exceptions);
				} else if (NextActionNode.is(child)) {
					NextActionDesc next = NextActionNode.parse(child);
					rule.setNextAction(next);
				}
			}
		}
		return rule;
	}
}
