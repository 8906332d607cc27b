/*
 * Stores server logging settings as a config element holding three children. milter-logs and
 * settings-logs each carry a count and a size, and messages-logs carries an enable flag and a
 * count. createElement always writes all three from an IServerConfig; parse reads back whichever
 * are present into a new ServerConfig and leaves absent sections as its constructor set them.
 */
package msh.app.lib.xml.nodes;

import msh.app.lib.MessagesLogsConfig;
import msh.app.lib.MilterLogsConfig;
import msh.app.lib.ServerConfig;
import msh.app.lib.SettingsLogsConfig;
import msh.app.lib.iface.IServerConfig;
import msh.app.lib.xml.AbstractNode;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServerConfigXmlNode extends AbstractNode {
	private static String NAME = "config";

	public ServerConfigXmlNode(Element node) {
		super(node);
	}

	public static Element createElement(IContext context, Document doc,
			IServerConfig config) {
		Element configElement = doc.createElement(NAME);

		MilterLogsConfig milterLogsConfig = config.getMilterLogsConfig();
		Element milterLogsElement = doc.createElement("milter-logs");
		// Numbers are written as plain decimal text so that parse can read them back with
		// Integer.parseInt.
		milterLogsElement.setAttribute("count",
				String.format("%d", milterLogsConfig.getCount()));
		milterLogsElement.setAttribute("size",
				String.format("%d", milterLogsConfig.getSize()));
		configElement.appendChild(milterLogsElement);

		SettingsLogsConfig settingsLogsConfig = config.getSettingsLogsConfig();
		Element settingsLogsElement = doc.createElement("settings-logs");
		settingsLogsElement.setAttribute("count",
				String.format("%d", settingsLogsConfig.getCount()));
		settingsLogsElement.setAttribute("size",
				String.format("%d", settingsLogsConfig.getSize()));
		configElement.appendChild(settingsLogsElement);

		MessagesLogsConfig messagesLogsConfig = config.getMessagesLogsConfig();
		Element messagesLogsElement = doc.createElement("messages-logs");
		// Messages logs carry an enable flag and a count but no size, unlike the other two
		// sections.
		messagesLogsElement.setAttribute("enable",
				messagesLogsConfig.isEnabled() ? "yes" : "no");
		messagesLogsElement.setAttribute("count",
				String.format("%d", messagesLogsConfig.getCount()));
		configElement.appendChild(messagesLogsElement);
		return configElement;
	}

	public static boolean is(Element elem) {
		return StringHelper.equal(elem.getNodeName(), NAME);
	}

	public static IServerConfig parse(IContext context, Element el) {
		ServerConfig config = new ServerConfig();

		NodeList children = el.getChildNodes();
		// Non-element nodes and unrecognised names are skipped, and a repeated section overwrites
		// the earlier one.
		for (int index = 0; index < children.getLength(); index++) {
			Node child = children.item(index);
			if (child instanceof Element) {
				Element ch = (Element) child;
				String name = ch.getNodeName();
				if (StringHelper.equal(name, "milter-logs")) {
					// A missing count or size reaches Integer.parseInt as empty text and throws
					// NumberFormatException, as non-numeric text does, aborting the whole parse.
					int count = Integer.parseInt(ch.getAttribute("count"));
					int size = Integer.parseInt(ch.getAttribute("size"));
					MilterLogsConfig milter = new MilterLogsConfig(count, size);
					config.setMilterLogsConfig(milter);
				} else if (StringHelper.equal(name, "settings-logs")) {
					int count = Integer.parseInt(ch.getAttribute("count"));
					int size = Integer.parseInt(ch.getAttribute("size"));
					SettingsLogsConfig cfg = new SettingsLogsConfig(count, size);
					config.setSettingsLogsConfig(cfg);
				} else if (StringHelper.equal(name, "messages-logs")) {
					// Only yes enables message logging; any other value, including a missing
					// attribute, disables it.
					boolean enable = StringHelper.equal(
							ch.getAttribute("enable"), "yes");
					int count = Integer.parseInt(ch.getAttribute("count"));
					MessagesLogsConfig cfg = new MessagesLogsConfig(enable,
							count);
					config.setMessagesLogsConfig(cfg);
				}
			}
		}
		return config;
	}
}
