/*
 * Describes adding one envelope recipient, given as an address string fixed at construction. The
 * address is also the display value. clone copies the common part deeply and reuses the address
 * string.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Adds an envelope recipient.
 */
public class EnvRecipientAddActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 2080241222855773941L;

	private String recipientEmail;

	public EnvRecipientAddActionDesc(String recipientEmail) {
		this.recipientEmail = recipientEmail;
	}

	public EnvRecipientAddActionDesc(EnvRecipientAddActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.recipientEmail = oth.getRecipientEmail();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new EnvRecipientAddActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Add envelope recipient";
	}

	public String getRecipientEmail() {
		return recipientEmail;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Returns the address as stored, with no check or formatting.
		return recipientEmail;
	}
}
