/*
 * Edits an envelope-recipient requirement through the shared one-line input panel, prefilled from
 * the description's email address. getDesc builds a new EnvParticipantReqDesc from the typed text
 * and always sets the participant type to To, whatever the passed description held.
 */
package msh.app.lib.ui.panel.req;

import msh.app.lib.ParticipantType;
import msh.app.lib.req.desc.EnvParticipantReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

public class PanelReqEnvRecipient extends AbstractPanelOneLineInput<IReqDesc> {
	
	private static final long serialVersionUID = -4493152892275676536L;
	
	public PanelReqEnvRecipient(EnvParticipantReqDesc desc) {
		super();
		super.setDescription("Enter envelope recipient email address.");
		super.setLabelText("Email address:", 'e');
		super.setUserInput(desc.getEmailAddress());
		super.setWindowTitle("Envelope Recipient");
	}
	
	@Override
	public IReqDesc getDesc() {
		
		return new EnvParticipantReqDesc(super.getUserInput(), ParticipantType.To);
	}

}
