/*
 * Wraps a DOM element named config, and is() checks an element's tag name against that name before
 * it is wrapped.
 */
package msh.shared.xml.rootnode;

import msh.app.lib.xml.AbstractNode;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Element;

public class ConfigNode extends AbstractNode {

	public ConfigNode(Element node) {
		super(node);
	}

	public static boolean is(Element node) {
		return StringHelper.equal(node.getNodeName(), "config");
	}
	
}
