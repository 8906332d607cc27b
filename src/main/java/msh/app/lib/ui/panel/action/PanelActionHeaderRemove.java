/*
 * Edits the name of a header to remove; a given description prefills the single input line, and
 * getDesc wraps the current input in a new HeaderRemoveActionDesc.
 */
package msh.app.lib.ui.panel.action;

import msh.app.lib.action.desc.HeaderRemoveActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

public class PanelActionHeaderRemove extends AbstractPanelOneLineInput<IActionDesc> {
	private static final long serialVersionUID = -3706790467153434418L;

	public PanelActionHeaderRemove(HeaderRemoveActionDesc desc) {
		super.setDescription("Enter header name which will be removed.");
		super.setLabelText("Header name:", 'h');
		super.setWindowTitle("Remove Header");
		// A null desc leaves the input at the base panel's start value.
		if (desc != null)
			super.setUserInput(desc.getHeaderName());
	}

	@Override
	public IActionDesc getDesc() {
		return new HeaderRemoveActionDesc(super.getUserInput());
	}
}
