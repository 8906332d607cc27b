/*
 * Edits a forwarded copy with two input lines, the first for the destination email address and the
 * second for the subject, both prefilled from the given description; getDesc passes the current
 * inputs in that order to a new SendCopyActionDesc.
 */
package msh.app.lib.ui.panel.action;

import msh.app.lib.action.desc.SendCopyActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.panel.AbstractPanelTwoLinesInput;

public class PanelActionSendCopy extends AbstractPanelTwoLinesInput<IActionDesc> {
	private static final long serialVersionUID = 4758547278339919255L;

	public PanelActionSendCopy(SendCopyActionDesc desc) {
		super.setDescription("Enter email address and subject of forwarded message.");
		super.setLabelText("Email address:", 'e', "Subject:", 's');
		super.setFirstUserInput(desc.getEmailAddress());
		super.setSecondUserInput(desc.getSubject());
		super.setWindowTitle("Forward Message");
	}

	@Override
	public IActionDesc getDesc() {
		return new SendCopyActionDesc(super.getFirstUserInput(), super.getSecondUserInput());
	}
}
