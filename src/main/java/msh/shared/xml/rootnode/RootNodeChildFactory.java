/*
 * Maps a top-level child element to its wrapper by tag name. It checks config, then ruleset
 * (case-insensitively), then ldap-conf, then access control. Any other tag yields null, and
 * RootNodeParser.proceed skips null.
 */
package msh.shared.xml.rootnode;

import msh.app.lib.xml.IXmlNode;
import msh.app.lib.xml.nodes.AccessControlNode;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Element;

public class RootNodeChildFactory {

	public static IXmlNode create(Element node) {
		IXmlNode result = null;
		if (ConfigNode.is(node)) {
			result = new ConfigNode(node);
		} else if (node.getNodeName().compareToIgnoreCase("ruleset") == 0) {
			result = new RootNodeAutorespondersSet(node);
		} else if (StringHelper.equal(node.getNodeName(),"ldap-conf")){
			result = new RootNodeLDAPSettings(node);
		} else if(AccessControlNode.is(node)){
			return new AccessControlNode(node);
		}
		return result;
	}

}
