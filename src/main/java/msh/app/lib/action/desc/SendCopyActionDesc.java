/*
 * Describes a send-copy action by the address the copy goes to and the subject it carries. The
 * copy constructor backs clone. The displayable side shows the fixed action name, with the address
 * as its value.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Sends a copy of the message to an address with a subject.
 */
public class SendCopyActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 5315389816265151663L;

	private String emailAddress;
	private String subject;

	public SendCopyActionDesc(String emailAddress, String subject) {
		this.emailAddress = emailAddress;
		this.subject = subject;
	}

	/**
	 * Lets the base class copy its own state first, then takes the two strings, which are shared
	 * because String is immutable.
	 */
	public SendCopyActionDesc(SendCopyActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.emailAddress = oth.getEmailAddress();
		this.subject = oth.getSubject();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new SendCopyActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Send copy";
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getSubject() {
		return subject;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		return emailAddress;
	}
}
