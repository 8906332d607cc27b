/*
 * Reads and writes the access-control XML section. The root carries an enabled yes/no flag and
 * holds one user child per user, with login, password and default access type attributes. Under
 * each user sit element and rule children that pair an id with an access type. createElement walks
 * an IAccessControl to build that tree, and the instance parse method reads the wrapped element
 * back, merging each user's element list with a defaults collection supplied by the caller. is
 * lets a caller check an element's name before wrapping it.
 */
package msh.app.lib.xml.nodes;

import msh.app.lib.ac.AccessControl;
import msh.app.lib.ac.AccessControlUnit;
import msh.app.lib.ac.AccessControlUnits;
import msh.app.lib.ac.AccessControlUser;
import msh.app.lib.ac.AccessControlUsers;
import msh.app.lib.ac.iface.AccessType;
import msh.app.lib.ac.iface.IAccessControl;
import msh.app.lib.ac.iface.IAccessControlUnit;
import msh.app.lib.ac.iface.IAccessControlUnits;
import msh.app.lib.ac.iface.IAccessControlUser;
import msh.app.lib.ac.iface.IAccessControlUsers;
import msh.app.lib.xml.AbstractNode;
import msh.lib.base.UserCredentials;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IUserCredentials;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AccessControlNode extends AbstractNode {
	private static final String BOOL_YES = "yes";
	private static final String BOOL_NO = "no";
	private static final String ATTR_TYPE = "type";
	private static final String ATTR_ID = "id";
	private static final String ATTR_USER_LOGIN = "login";
	private static final String ATTR_USER_PASSWORD = "password";
	private static final String UNIT_NODE_NAME = "element";
	private static final String RULE_NODE_NAME = "rule";
	private static final String USER_NODE_NAME = "user";
	private static final String ATTR_ENABLED = "enabled";
	private static String NODE_NAME = "access-control";
	private static final String ATTR_USER_DEFAULT_ACCESS_TYPE = "default-at";

	
	public AccessControlNode(Element node) {
		super(node);
	}


	/**
	 * A null user collection yields only the root element with its enabled flag.
	 */
	public static Element createElement(Document doc, IAccessControl ac) {
		Element el = doc.createElement(NODE_NAME);
		el.setAttribute(ATTR_ENABLED, ac.isEnabled() ? BOOL_YES : BOOL_NO);

		IAccessControlUsers users = ac.getUsers();
		if (users != null) {
			for (IAccessControlUser user : users) {
				Element elUser = doc.createElement(USER_NODE_NAME);

				IUserCredentials credentials = user.getCredentials();
				elUser.setAttribute(ATTR_USER_LOGIN, credentials.getLogin());
				elUser.setAttribute(ATTR_USER_PASSWORD, credentials.getPassword());
				// Access types are written with toString and read back with AccessType.fromString,
				// so the two must stay compatible.
				elUser.setAttribute(ATTR_USER_DEFAULT_ACCESS_TYPE, user.getDefaultAccessType().toString());
				
				
				IAccessControlUnits elements = user.getAccessControlElements();
				for (IAccessControlUnit unit : elements) {
					AccessType accessType = unit.getType();
					Element elUnit = doc.createElement(UNIT_NODE_NAME);
					elUnit.setAttribute(ATTR_ID, unit.getId());
					elUnit.setAttribute(ATTR_TYPE, accessType.toString());
					elUser.appendChild(elUnit);
				}
				el.appendChild(elUser);

				IAccessControlUnits rules = user.getAccessControlRules();
				for (IAccessControlUnit rule : rules) {
					AccessType accessType = rule.getType();
					Element elUnit = doc.createElement(RULE_NODE_NAME);
					elUnit.setAttribute(ATTR_ID, rule.getId());
					elUnit.setAttribute(ATTR_TYPE, accessType.toString());
					elUser.appendChild(elUnit);
				}
				el.appendChild(elUser);
			}
		}
		return el;
	}
	
	
	public static boolean is(Element elem) {
		return StringHelper.equal(elem.getNodeName(), NODE_NAME);
	}


	/**
	 * Builds a fresh AccessControl from the wrapped element; defaults is read for every user
	 * element, so a null value fails as soon as one user is present.
	 */
	public IAccessControl parse(IAccessControlUnits defaults) {
		AccessControl ac = new AccessControl();

		String enabled = this.getElement().getAttribute(ATTR_ENABLED);
		// The flag is set only when the attribute matches yes; a missing attribute reads as an
		// empty string and leaves access control disabled.
		ac.setEnabled(StringHelper.equal(enabled, BOOL_YES));

		AccessControlUsers users = new AccessControlUsers();
		NodeList list = this.getElement().getChildNodes();
		for (int index = 0; index < list.getLength(); index++) {
			Node userNode = list.item(index);
			if (userNode instanceof Element) {
				Element userElem = (Element) userNode;
				// Non-element nodes and children with other names are skipped, so only user
				// elements become users.
				if (StringHelper.equal(userElem.getNodeName(), USER_NODE_NAME)) {
					String login = userElem.getAttribute(ATTR_USER_LOGIN);
					String password = userElem.getAttribute(ATTR_USER_PASSWORD);
					String defaultATStr = userElem.getAttribute(ATTR_USER_DEFAULT_ACCESS_TYPE);

					AccessControlUser user = new AccessControlUser();
					user.setCredentials(new UserCredentials(login, password));
					user.setDefaultAccessType(AccessType.fromString(defaultATStr));
					AccessControlUnits elements = new AccessControlUnits();
					AccessControlUnits rules = new AccessControlUnits();

					NodeList idChildList = userElem.getChildNodes();
					for (int j = 0; j < idChildList.getLength(); j++) {
						Node idNode = idChildList.item(j);
						if (idNode instanceof Element) {
							Element idElem = (Element) idNode;
							String id = idElem.getAttribute(ATTR_ID);
							String typeStr = idElem.getAttribute(ATTR_TYPE);
							AccessType type = AccessType.fromString(typeStr);

							AccessControlUnit unit = new AccessControlUnit(id, type);
							// Element children are kept only if defaults already contains them,
							// rule children are kept unconditionally, and children with any other
							// name are ignored.
							if (StringHelper.equal(idElem.getNodeName(), UNIT_NODE_NAME)) {
								if (defaults.contains(unit)) {
									elements.add(unit);
								}
							} else if (StringHelper.equal(idElem.getNodeName(), RULE_NODE_NAME)) {
								rules.add(unit);
							}
						}
					}
					// Every default not yet present is then appended. With defaults a and b and
					// XML elements a and c, c is dropped, a keeps the unit read from XML, and b is
					// added from defaults.
					for (IAccessControlUnit un : defaults) {
						if (elements.contains(un)) {
							continue;
						}
						elements.add(un);
					}

					user.setAccessControlElements(elements);
					user.setAccessControlRules(rules);
					users.add(user);
				}
			}
		}
		ac.setUsers(users);
		return ac;
	}
}
