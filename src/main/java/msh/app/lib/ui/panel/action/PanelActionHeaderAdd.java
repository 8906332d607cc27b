/*
 * Edits a header to add with two input lines, the first for its name and the second for its value,
 * both prefilled from the given description; getDesc passes the two current inputs in that order
 * to a new HeaderAddActionDesc.
 */
package msh.app.lib.ui.panel.action;

import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.panel.AbstractPanelTwoLinesInput;

public class PanelActionHeaderAdd extends AbstractPanelTwoLinesInput<IActionDesc> {
	private static final long serialVersionUID = 4758547278339919255L;

	public PanelActionHeaderAdd(HeaderAddActionDesc desc) {
		super.setDescription("Enter header name and value.");
		super.setLabelText("Header name:", 'n', "Header value:", 'v');
		super.setFirstUserInput(desc.getHeaderName());
		super.setSecondUserInput(desc.getHeaderValue());
		super.setWindowTitle("Add Header");
	}

	@Override
	public IActionDesc getDesc() {
		return new HeaderAddActionDesc(super.getFirstUserInput(), super.getSecondUserInput());
	}
}
