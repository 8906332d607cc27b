/*
 * Turns the wrapped top-level configuration nodes into one ServerSettings object. Callers pass
 * each node from RootNodeChildFactory to proceed, which hands it to a MultiMethodEx looked up by
 * the name parse. The private parse overloads, one per wrapper class, each fill one section of the
 * shared serverSettings. The ruleset overload drives AutosetNodeParser over its rule children.
 * Call getProgramSettings after every node has been passed in; sections whose node never arrived
 * keep whatever a new ServerSettings holds.
 */
package msh.shared.xml.rootnode;

import msh.app.lib.ac.iface.IAccessControl;
import msh.app.lib.iface.IServerConfig;
import msh.app.lib.xml.IXmlNode;
import msh.app.lib.xml.nodes.AccessControlNode;
import msh.app.lib.xml.nodes.ServerConfigXmlNode;
import msh.ar.lib.ac.UAC_FACTORY;
import msh.lib.base.dispatcher.MultiMethodEx;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.shared.LDAPSettings;
import msh.shared.ServerSettings;
import msh.shared.iface.LDAPEncryptionType;
import msh.shared.xml.rootnode.autosetnode.AutosetNodeChildFactory;
import msh.shared.xml.rootnode.autosetnode.AutosetNodeParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RootNodeParser {

	private IContext context;
	/**
	 * Created once per parser and filled in place; each parse overload sets one section of it.
	 */
	private ServerSettings serverSettings = new ServerSettings();
	private MultiMethodEx multiMethod;

	public RootNodeParser(IContext context) {
		this.context=context;
		// Looked up once against this class's methods named parse; the overloads below take the
		// wrapper types that RootNodeChildFactory creates.
		multiMethod = MultiMethodEx.getMultiMethod(this.getClass(), "parse");
	}

	public void proceed(IXmlNode node) throws Exception {
		// A null node, which RootNodeChildFactory returns for unknown tags, is ignored.
		if (node == null)
			return;
		multiMethod.invoke(this, node);
	}

	/**
	 * Builds the server config from the config element and passes this parser's context through.
	 */
	private void parse(ConfigNode configXmlNode) {
		IServerConfig serverConfig = ServerConfigXmlNode.parse(context,
				configXmlNode.getElement());
		serverSettings.setServerConfig(serverConfig);
	}

	/**
	 * Only element children reach the factory, so text and comment nodes between rules are
	 * skipped. Non-rule tags come back null and are ignored. AutosetNodeParser catches its own
	 * exceptions, so one bad rule does not stop the rest.
	 */
	private void parse(RootNodeAutorespondersSet set) {
		AutosetNodeParser parser = new AutosetNodeParser();
		NodeList list = set.getElement().getChildNodes();
		for (int index = 0; index < list.getLength(); index++) {
			Node childNode = list.item(index);
			if (childNode instanceof Element) {
				Element elem = (Element) childNode;
				IXmlNode nodeFromFactory = AutosetNodeChildFactory
						.create(elem);
				parser.proceed(nodeFromFactory);
			}
		}
		// Stored after the loop, so the collection holds every rule that parsed without error.
		serverSettings.setAutoresponders(parser.getAutoresponders());
	}

	public ServerSettings getProgramSettings() {
		return serverSettings;
	}

	private void parse(RootNodeLDAPSettings set) {
		LDAPSettings ldap = new LDAPSettings();
		// Only yes enables LDAP. An absent attribute comes back from DOM as an empty string and
		// leaves LDAP disabled.
		String enabled = set.getElement().getAttribute("enable");
		ldap.setEnable(StringHelper.equal(enabled, "yes"));

		NodeList list = set.getElement().getChildNodes();
		for (int index = 0; index < list.getLength(); index++) {
			Node childNode = list.item(index);
			if (childNode instanceof Element) {
				Element elem = (Element) childNode;
				// Each known child tag sets one field and unknown tags are ignored. A repeated tag
				// is applied again in document order.
				if (StringHelper.equal(elem.getNodeName(), "adminDN")) {
					String attr = elem.getAttribute("value");
					ldap.setAdminDN(attr);
				} else if (StringHelper.equal(elem.getNodeName(),
						"anonConnection")) {
					String attr = elem.getAttribute("enable");
					boolean val = StringHelper.equal(attr, "yes");
					ldap.setAnonConnection(val);
				} else if (StringHelper.equal(elem.getNodeName(), "baseDN")) {
					String attr = elem.getAttribute("value");
					ldap.setBaseDN(attr);
				} else if (StringHelper
						.equal(elem.getNodeName(), "encryption")) {
					String attr = elem.getAttribute("value");
					ldap.setEncryptionType(LDAPEncryptionType.fromString(attr));
				} else if (StringHelper.equal(elem.getNodeName(), "password")) {
					String attr = elem.getAttribute("value");
					ldap.setPassword(attr);
				} else if (StringHelper.equal(elem.getNodeName(), "port")) {
					String attr = elem.getAttribute("value");
					// Integer.parseInt throws NumberFormatException for a missing or non-numeric
					// value. That leaves this method before setLDAPSettings runs, and the
					// exception propagates out of proceed.
					ldap.setPort(Integer.parseInt(attr));
				} else if (StringHelper
						.equal(elem.getNodeName(), "serverName")) {
					String attr = elem.getAttribute("value");
					ldap.setServerName(attr);
				}
			}
		}
		// Stored only after every child has been read.
		serverSettings.setLDAPSettings(ldap);
	}
	
	/**
	 * Parses the access-control element starting from the defaults supplied by UAC_FACTORY.
	 */
	private void parse(AccessControlNode node){
		IAccessControl ac = node.parse(UAC_FACTORY.getDefaults());
		serverSettings.setAccessControl(ac);
	}
}
