/*
 * Edits one attachment type for removal: a given description prefills the input line, and getDesc
 * wraps the current input in a new AttachRemoveTypeActionDesc.
 */
package msh.app.lib.ui.panel.action;

import msh.app.lib.action.desc.AttachRemoveTypeActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

public class PanelActionAttachRemoveType extends AbstractPanelOneLineInput<IActionDesc> {
	private static final long serialVersionUID = -3706790467153434418L;

	public PanelActionAttachRemoveType(AttachRemoveTypeActionDesc desc) {
		super.setDescription("Enter the attachment type that will be removed.");
		super.setLabelText("Attachment type:", 'a');
		super.setWindowTitle("Remove Attachment");
		// With a null desc the input keeps the base panel's start value.
		if (desc != null)
			super.setUserInput(desc.getTypeName());
	}

	@Override
	public IActionDesc getDesc() {
		return new AttachRemoveTypeActionDesc(super.getUserInput());
	}
}
