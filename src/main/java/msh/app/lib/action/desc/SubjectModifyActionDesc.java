/*
 * Describes an action that replaces the message's subject with the held text. Clone goes through
 * the copy constructor, and the display pair is the fixed action name and the new subject.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Gives the message a new subject.
 */
public class SubjectModifyActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 8838681121152269347L;

	private String subject;

	public SubjectModifyActionDesc(String subject) {
		this.subject = subject;
	}

	public SubjectModifyActionDesc(SubjectModifyActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.subject = oth.getSubject();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new SubjectModifyActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Modify subject";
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
		// The displayed value is the new subject, not the message's current one.
		return subject;
	}
}
