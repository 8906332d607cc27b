/*
 * Edits the email address of an envelope recipient to add: the description's address prefills the
 * single input line, and each getDesc call wraps the current input in a new
 * EnvRecipientAddActionDesc.
 */
package msh.app.lib.ui.panel.action;

import msh.app.lib.action.desc.EnvRecipientAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

public class PanelActionEnvRecipientAdd extends AbstractPanelOneLineInput<IActionDesc> {
	private static final long serialVersionUID = -3706790467153434418L;

	public PanelActionEnvRecipientAdd(EnvRecipientAddActionDesc desc) {
		super.setDescription("Enter envelope recipient email address.");
		super.setLabelText("Email address:", 'e');
		super.setUserInput(desc.getRecipientEmail());
		super.setWindowTitle("Add Envelope Recipient");
	}

	@Override
	public IActionDesc getDesc() {
		return new EnvRecipientAddActionDesc(super.getUserInput());
	}
}
