/*
 * Describes removing one envelope recipient, given as an address string fixed at construction and
 * shown as the display value. clone copies the common part deeply through ActionDescAdapter and
 * keeps the same address string.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Removes an envelope recipient.
 */
public class EnvRecipientRemoveActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 892723338049442008L;

	private String recipientEmail;

	public EnvRecipientRemoveActionDesc(String recipientEmail) {
		this.recipientEmail = recipientEmail;
	}

	public EnvRecipientRemoveActionDesc(EnvRecipientRemoveActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.recipientEmail = oth.getRecipientEmail();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new EnvRecipientRemoveActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Remove envelope recipient";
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
		// Shows the raw address, so a null address displays as null.
		return recipientEmail;
	}
}
