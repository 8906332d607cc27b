/*
 * Edits the email address of an envelope recipient to remove: the description's address prefills
 * the single input line, and each getDesc call wraps the current input in a new
 * EnvRecipientRemoveActionDesc.
 */
package msh.app.lib.ui.panel.action;

import msh.app.lib.action.desc.EnvRecipientRemoveActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

public class PanelActionEnvRecipientRemove extends AbstractPanelOneLineInput<IActionDesc> {
	private static final long serialVersionUID = -3706790467153434418L;

	public PanelActionEnvRecipientRemove(EnvRecipientRemoveActionDesc desc) {
		super.setDescription("Enter envelope recipient email address.");
		super.setLabelText("Email address:", 'e');
		super.setUserInput(desc.getRecipientEmail());
		super.setWindowTitle("Remove Envelope Recipient");
	}

	@Override
	public IActionDesc getDesc() {
		return new EnvRecipientRemoveActionDesc(super.getUserInput());
	}
}
