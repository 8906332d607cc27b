/*
 * Edits a sender condition made of one e-mail address pattern. The constructor lays out a label
 * and a text field and loads the address from the given IMessageSenderReqDesc. It then attaches a
 * document listener that re-checks the OK button on each edit. getDesc stores the trimmed text
 * back into that same descriptor and returns it.
 */
package msh.app.lib.ui.panel.req;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import msh.app.lib.req.desc.iface.IMessageSenderReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

public class PanelReqSender extends AbstractDescPanel<IReqDesc>{

	private static final long serialVersionUID = -4146753310488008867L;
	private JTextField wndTextFieldAddress;
	private IMessageSenderReqDesc thisReqSender = null;

	public PanelReqSender(IMessageSenderReqDesc req) {
		thisReqSender = req;
		
		JLabel lblNewLabel = new JLabel("E-mail address:");
		lblNewLabel.setDisplayedMnemonic('E');
		
		wndTextFieldAddress = new JTextField();
		// Links the label to the field so the E mnemonic moves focus into the text field.
		lblNewLabel.setLabelFor(wndTextFieldAddress);
		wndTextFieldAddress.setColumns(10);
		GroupLayout groupLayout = new GroupLayout(this);
		// The text field has a minimum width of 1 and may grow without limit, so it stretches with
		// the panel width.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(wndTextFieldAddress, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addComponent(lblNewLabel))
					.addContainerGap())
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblNewLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wndTextFieldAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(1, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		
		// The text is set before the listener is attached, so loading the stored address fires no
		// event. The OK state is first reported on the first edit or on an explicit update() call.
		wndTextFieldAddress.setText(thisReqSender.getEmail());
		wndTextFieldAddress.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent arg0) {
				updateControlsState();
			}
			
			@Override
			public void insertUpdate(DocumentEvent arg0) {
				updateControlsState();
			}
			
			@Override
			public void changedUpdate(DocumentEvent arg0) {
				updateControlsState();
			}
		});
	}

	@Override
	public IMessageSenderReqDesc getDesc() {
		// Changes the passed descriptor in place; surrounding spaces are trimmed, so " x@y "
		// becomes "x@y".
		thisReqSender.setEmail(wndTextFieldAddress.getText().trim());
		return thisReqSender;
	}

	@Override
	public String getDescription() {
		return "Enter sender e-mail address. In definition of the address you can use asterisk (*) which will mean matching zero or more characters.";
	}
	
	private void updateControlsState() {
		DescPanelEvent evt = new DescPanelEvent(this);
		// Only a non-empty trimmed address enables OK; clearing the field or typing only spaces
		// disables it.
		evt.enableButtonOK = !wndTextFieldAddress.getText().trim().isEmpty();
		fireUpdateControlsEvent(evt);
	}

	@Override
	public void update() {
		updateControlsState();
	}

	@Override
	public String getWindowTitle() {
		return "Message Sender";
	}
}
