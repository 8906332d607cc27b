/*
 * Edits an attachment file-name requirement with the shared one-line input panel: the constructor
 * fills the prompt, the label with mnemonic f, the initial text and the title, and getDesc wraps
 * the current input in a new AttachNameReqDesc.
 */
package msh.app.lib.ui.panel.req;

import msh.app.lib.req.desc.AttachNameReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

public class PanelReqAttachName extends AbstractPanelOneLineInput<IReqDesc> {
	
	private static final long serialVersionUID = -4493152892275676536L;
	
	public PanelReqAttachName(AttachNameReqDesc desc) {
		super();
		super.setDescription("Enter attachment file name.");
		super.setLabelText("File name:", 'f');
		super.setUserInput(desc.getFileName());
		super.setWindowTitle("Attachment File Name");
	}
	
	@Override
	public IReqDesc getDesc() {
		
		return new AttachNameReqDesc(super.getUserInput());
	}

}
