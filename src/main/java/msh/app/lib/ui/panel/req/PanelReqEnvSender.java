/*
 * Edits an envelope-sender requirement with the shared one-line input panel; getDesc wraps the
 * typed text in a new EmailAddress inside a new EnvSenderReqDesc.
 */
package msh.app.lib.ui.panel.req;

import msh.app.lib.EmailAddress;
import msh.app.lib.req.desc.EnvSenderReqDesc;
import msh.app.lib.req.desc.iface.IEnvSenderReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

public class PanelReqEnvSender extends AbstractPanelOneLineInput<IReqDesc> {

	private static final long serialVersionUID = -4493152892275676536L;

	public PanelReqEnvSender(IEnvSenderReqDesc desc) {
		super();
		super.setDescription("Enter envelope email address.");
		super.setLabelText("Email address:", 'e');
		super.setWindowTitle("Envelope Sender");
		// Prefills only when the description has an address, so a null address leaves the input at
		// the panel's default.
		if (desc.getEmailAddress() != null) {
			super.setUserInput(desc.getEmailAddress().getValue());
		}
	}

	@Override
	public IReqDesc getDesc() {

		return new EnvSenderReqDesc(new EmailAddress(getUserInput()));
	}

}
