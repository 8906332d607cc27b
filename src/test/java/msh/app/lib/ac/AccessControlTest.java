/*
 * Builds an enabled access control with two users and rules set for all of them, and checks rule
 * and element answers before and after the users are enabled. It then writes the control into a
 * DOM element and parses it back against default units. The checks show that credentials, default
 * access, rules and element units survive the trip, and that elements a user lacks come from the
 * defaults.
 */
package msh.app.lib.ac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.xml.parsers.DocumentBuilderFactory;

import msh.app.lib.ac.iface.AccessType;
import msh.app.lib.ac.iface.IAccessControl;
import msh.app.lib.ac.iface.IAccessControlUser;
import msh.app.lib.xml.nodes.AccessControlNode;
import msh.lib.base.UserCredentials;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/**
 * Access control answering for a user, a rule and an element, also after a trip through its XML.
 */
public class AccessControlTest {

	/**
	 * Every test user gets the same password; only the login and the default access differ.
	 */
	private static AccessControlUser user(String login, AccessType defaultAccess) {
		AccessControlUser user = new AccessControlUser();
		user.setCredentials(new UserCredentials(login, "secret"));
		user.setDefaultAccessType(defaultAccess);
		return user;
	}

	@Test
	public void usersAnsweredForRulesAndElements() throws Exception {
		AccessControl ac = new AccessControl();
		ac.setEnabled(true);
		ac.getUsers().add(user("ann", AccessType.ReadOnly));
		ac.getUsers().add(user("bob", AccessType.NotAvailable));
		// The named user, ann, gets the first type for r1 and every other user gets the second, as
		// the later checks show.
		ac.setRuleForAll("r1", new UserCredentials("ann", ""), AccessType.Available, AccessType.ReadOnly);
		IAccessControlUser ann = ac.getUsers().getUserAccessControl("ann");
		IAccessControlUser bob = ac.getUsers().getUserAccessControl("bob");
		ann.setElement(new AccessControlUnit("servers", AccessType.ReadOnly));

		// a user not enabled has every rule available and nothing less
		assertTrue(bob.checkRule("r1", AccessType.Available));
		assertFalse(bob.checkRule("r1", AccessType.ReadOnly));

		// Bob's answers change once he is enabled, so rules and defaults only take effect for
		// enabled users.
		ann.setEnabled(true);
		bob.setEnabled(true);
		assertTrue(ann.checkRule("r1", AccessType.Available));
		assertTrue(bob.checkRule("r1", AccessType.ReadOnly));
		// a rule without a unit answers the user's default
		assertTrue(ann.checkRule("r2", AccessType.ReadOnly));
		assertTrue(bob.checkRule("r2", AccessType.NotAvailable));
		assertTrue(ann.checkElement("servers", AccessType.ReadOnly));
		assertFalse(ann.checkElement("servers", AccessType.Available));
		// an element without a unit is not available
		assertFalse(ann.checkElement("logs", AccessType.Available));

		// The rule is removed under an upper-case name; afterwards ann's r1 check matches her
		// ReadOnly default.
		ac.removeRuleFromAll("R1");
		assertTrue(ann.checkRule("r1", AccessType.ReadOnly));

		// written and read back; elements missing for a user come from the defaults
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		AccessControlUnits defaults = new AccessControlUnits();
		defaults.add(new AccessControlUnit("servers", AccessType.Available));
		defaults.add(new AccessControlUnit("logs", AccessType.NotAvailable));
		// With no named user, every user gets the second type, NotAvailable, for r3.
		ac.setRuleForAll("r3", null, AccessType.Available, AccessType.NotAvailable);
		// The element written from ac is parsed back with the defaults supplied.
		IAccessControl back = new AccessControlNode(AccessControlNode.createElement(doc, ac)).parse(defaults);
		assertTrue(back.isEnabled());
		IAccessControlUser annBack = back.getUsers().getUserAccessControl("ann");
		// Enabled before the checks, as earlier, so her rules and elements apply.
		annBack.setEnabled(true);
		assertEquals("secret", back.getUsers().getUserCredentials("ann").getPassword());
		assertEquals(AccessType.ReadOnly, annBack.getDefaultAccessType());
		assertTrue(annBack.checkRule("r3", AccessType.NotAvailable));
		// Ann's own servers unit is kept, while logs, which she lacks, comes from the defaults.
		assertTrue(annBack.checkElement("servers", AccessType.ReadOnly));
		assertTrue(annBack.checkElement("logs", AccessType.NotAvailable));
	}
}
