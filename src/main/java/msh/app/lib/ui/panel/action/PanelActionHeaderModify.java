/*
 * Edits a header modification with two input lines: the first holds the name of the header to
 * change and the second the value to give it. Both start from the given description, and getDesc
 * returns a new HeaderModifyActionDesc built from them in that order.
 */
package msh.app.lib.ui.panel.action;

import msh.app.lib.action.desc.HeaderModifyActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.panel.AbstractPanelTwoLinesInput;

public class PanelActionHeaderModify extends AbstractPanelTwoLinesInput<IActionDesc> {
	private static final long serialVersionUID = 4758547278339919255L;

	public PanelActionHeaderModify(HeaderModifyActionDesc desc) {
		super.setDescription("Enter header name which will be modified with defined value.");
		super.setLabelText("Header name:", 'n', "Header value:", 'v');
		super.setFirstUserInput(desc.getHeaderName());
		super.setSecondUserInput(desc.getHeaderValue());
		super.setWindowTitle("Modify Header");
	}

	@Override
	public IActionDesc getDesc() {
		return new HeaderModifyActionDesc(super.getFirstUserInput(), super.getSecondUserInput());
	}
}
