/*
 * Edits how a message is blocked: a combo box chooses one of four MilterHandlerStatusType values,
 * and three text fields hold an RCODE, XCODE and message that apply only to the Custom type. The
 * constructor lays out the widgets, fills the list, loads the type and texts from the given
 * description's status and calls update. update enables the three fields only for Custom and
 * reports through a DescPanelEvent whether OK may be enabled; getDesc builds a MilterHandlerStatus
 * from the type alone, or from the trimmed texts for Custom, and wraps it in a new
 * BlockMessageActionDesc.
 */
package msh.app.lib.ui.panel.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.BlockMessageActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.iface.MilterHandlerStatusType;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

public class PanelActionBlockMessage extends AbstractDescPanel<IActionDesc> {
	private JTextField wndTextFieldRCode;
	private static final long serialVersionUID = 4400414600771987894L;
	private JTextField wndTextFieldXCode;
	private JTextField wndTextFieldMessage;
	/**
	 * Holds the MilterHandlerStatusType entries added in the constructor; its selection decides
	 * which text fields are enabled.
	 */
	private JComboBox wndComboBoxType;

	/**
	 * Create the panel.
	 */
	public PanelActionBlockMessage(BlockMessageActionDesc desc) {
		JLabel lblType = new JLabel("Type:");
		
		wndComboBoxType = new JComboBox();
		
		JLabel lblRcode = new JLabel("RCODE:");
		
		wndTextFieldRCode = new JTextField();
		wndTextFieldRCode.setColumns(10);
		// Only the RCODE field listens for edits, because it is the only text update checks; XCODE
		// and message edits never change the OK state.
		wndTextFieldRCode.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				update();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				update();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				update();
			}
		});
		
		JLabel lblXcode = new JLabel("XCODE:");
		
		JLabel lblTextMessage = new JLabel("Message:");
		
		wndTextFieldMessage = new JTextField();
		wndTextFieldMessage.setColumns(10);
		
		wndTextFieldXCode = new JTextField();
		wndTextFieldXCode.setColumns(10);
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblType)
						.addComponent(lblRcode)
						.addComponent(lblXcode, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblTextMessage, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(wndTextFieldMessage, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addComponent(wndTextFieldRCode, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
							.addComponent(wndComboBoxType, Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(wndTextFieldXCode, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblType)
						.addComponent(wndComboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblRcode)
						.addComponent(wndTextFieldRCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblXcode)
						.addComponent(wndTextFieldXCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(wndTextFieldMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblTextMessage))
					.addContainerGap(1, Short.MAX_VALUE))
		);
		setLayout(groupLayout);

		// The addItem order sets the list order; the first added, Discard, is selected until the
		// stored type is set below.
		wndComboBoxType.addItem(MilterHandlerStatusType.Discard);
		wndComboBoxType.addItem(MilterHandlerStatusType.Reject);
		wndComboBoxType.addItem(MilterHandlerStatusType.Tempfail);
		wndComboBoxType.addItem(MilterHandlerStatusType.Custom);
		
		// Registered before the stored type is selected, so a change of selection there already
		// triggers update; any later pick of a type also enables or disables the custom fields.
		wndComboBoxType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				update();
			}
		});
		
		// The status' texts fill the fields for every type, so switching to Custom shows the
		// stored values.
		IMilterHandlerStatus status = desc.getMilterHandlerStatus();
		wndComboBoxType.setSelectedItem(status.getType());
		wndTextFieldMessage.setText(status.getMessage());
		wndTextFieldRCode.setText(status.getRCode());
		wndTextFieldXCode.setText(status.getXCode());
		
		// Called again after all texts are set: setting the message and XCODE reaches no listener,
		// and the fields' enabled state must match the loaded type even when no earlier event
		// fired.
		update();
	}

	@Override
	public IActionDesc getDesc() {
		// For any type but Custom the three texts are ignored, even if they still hold values from
		// the loaded status.
		MilterHandlerStatusType type = (MilterHandlerStatusType) wndComboBoxType.getSelectedItem();
		MilterHandlerStatus status = new MilterHandlerStatus(type);
		// For Custom a fresh status replaces the one built from the type, using the trimmed texts
		// in RCODE, XCODE, message order; XCODE and message may be empty, since update checks only
		// RCODE.
		if (type == MilterHandlerStatusType.Custom) {
			String code = wndTextFieldRCode.getText().trim();
			String excode = wndTextFieldXCode.getText().trim();
			String message = wndTextFieldMessage.getText().trim();
			status = new MilterHandlerStatus(code, excode, message);			
		}
		return new BlockMessageActionDesc(status);
	}

	@Override
	public String getDescription() {
		return "Enter parameters for blocking message.";
	}

	@Override
	public String getWindowTitle() {
		return "Block Message";
	}

	@Override
	public void update() {

		if (wndComboBoxType == null) // panel was not initialized yet
			return;

		MilterHandlerStatusType type = (MilterHandlerStatusType)
				wndComboBoxType.getSelectedItem();
		// Example: with Reject selected OK stays enabled and all three fields are disabled; with
		// Custom and an RCODE of only spaces, trimming leaves it empty and OK is disabled.
		boolean enableCustom = type == MilterHandlerStatusType.Custom;
		boolean enableButtonOK = true;
		if (enableCustom) {
			enableButtonOK = !wndTextFieldRCode.getText().trim().isEmpty();
		}
		
		wndTextFieldRCode.setEnabled(enableCustom);
		wndTextFieldXCode.setEnabled(enableCustom);
		wndTextFieldMessage.setEnabled(enableCustom);
		
		DescPanelEvent event = new DescPanelEvent(this);
		event.enableButtonOK = enableButtonOK;
		fireUpdateControlsEvent(event);		
	}
}
