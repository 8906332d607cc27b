/*
 * Maps a child of the ruleset element to a wrapper. Only the tag rule yields an AutosetNodeAuto;
 * every other tag yields null.
 */
package msh.shared.xml.rootnode.autosetnode;

import msh.app.lib.xml.IXmlNode;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Element;

public class AutosetNodeChildFactory {

	public static IXmlNode create(Element elem) {
		IXmlNode result = null;
		String name = elem.getNodeName();
		if (StringHelper.equal(name, "rule")) {
			result = new AutosetNodeAuto(elem);
		}
		return result;
	}

}
