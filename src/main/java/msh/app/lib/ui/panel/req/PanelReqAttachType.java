/*
 * Edits an attachment file-type requirement with the shared one-line input panel: the constructor
 * fills the prompt, the label with mnemonic f, the initial text and the title, and getDesc wraps
 * the current input in a new AttachTypeReqDesc.
 */
package msh.app.lib.ui.panel.req;

import msh.app.lib.req.desc.AttachTypeReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

public class PanelReqAttachType extends AbstractPanelOneLineInput<IReqDesc> {
	
	private static final long serialVersionUID = -4493152892275676536L;
	
	public PanelReqAttachType(AttachTypeReqDesc desc) {
		super();
		super.setDescription("Enter attachment file type.");
		super.setLabelText("File type:", 'f');
		super.setUserInput(desc.getType());
		super.setWindowTitle("Attachment File Type");
	}
	
	@Override
	public IReqDesc getDesc() {
		
		return new AttachTypeReqDesc(super.getUserInput());
	}

}
