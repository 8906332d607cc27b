/*
 * Collects one autoresponder description per rule element into a shared collection. RootNodeParser
 * passes each ruleset child to proceed, which dispatches it to the matching parse overload. That
 * overload runs a fresh AutoNodeParser over the rule's children, then stamps the rule's active
 * flag, name and id onto the result.
 */
package msh.shared.xml.rootnode.autosetnode;

import msh.app.lib.xml.IXmlNode;
import msh.lib.base.dispatcher.MultiMethodEx;
import msh.lib.base.helpers.MiscHelper;
import msh.shared.AutoresponderDesc;
import msh.shared.AutoresponderDescCollection;
import msh.shared.xml.rootnode.autosetnode.autonode.AutoNodeChildFactory;
import msh.shared.xml.rootnode.autosetnode.autonode.AutoNodeParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AutosetNodeParser {
	private MultiMethodEx multiMethod;
	private AutoresponderDescCollection collection = new AutoresponderDescCollection();

	public AutosetNodeParser() {
		multiMethod = MultiMethodEx.getMultiMethod(this.getClass(), "parse");
	}

	public void proceed(IXmlNode childNode) {
		// A null node from the factory is ignored. Any exception from dispatch is printed and
		// swallowed, so a failing rule is left out of the collection.
		try{
			if (childNode == null)
				return;
			multiMethod.invoke(this, childNode);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AutoresponderDescCollection getAutoresponders() {
		return collection;
	}

	private void parse(AutosetNodeAuto auto) {
		// A new AutoNodeParser per rule keeps each rule's description separate.
		AutoNodeParser parser = new AutoNodeParser();
		NodeList list = auto.getElement().getChildNodes();
		for (int index = 0; index < list.getLength(); index++) {
			Node childNode = list.item(index);
			if (childNode instanceof Element) {
				Element elem = (Element) childNode;
				IXmlNode nodeFromFactory = AutoNodeChildFactory
						.create(elem);
				parser.proceed(nodeFromFactory);
			}
		}
		String activeXml = auto.getElement().getAttribute("active");
		String name = auto.getElement().getAttribute("name");
		String id = auto.getElement().getAttribute("id");
		boolean active = true;
		// The rule is active unless the attribute is no in any letter case. An absent attribute
		// gives an empty string, so the rule stays active.
		if (activeXml.compareToIgnoreCase("no") == 0)
			active = false;
		
		// A blank or whitespace-only id is replaced by a generated GUID.
		if(id==null || id.trim().isEmpty()) id = MiscHelper.getGUID();
		
		AutoresponderDesc desc = parser.getAutoresponder();
		desc.setActive(active);
		desc.setName(name);
		desc.setId(id);
		
		collection.add(desc);
	}

}
