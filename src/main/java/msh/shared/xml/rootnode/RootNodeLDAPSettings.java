/*
 * Wraps the ldap-conf element; RootNodeParser reads its enable attribute and its children into
 * LDAPSettings.
 */
package msh.shared.xml.rootnode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class RootNodeLDAPSettings implements IXmlNode{

	private Element node=null;
	
	public RootNodeLDAPSettings(Element node) {
		this.node=node;
	}
	
	@Override
	public Element getElement() {
		return node;
	}
	
	
}
