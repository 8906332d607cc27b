/*
 * Edits a recipient condition made of an address pattern and the header field or field combination
 * to search. The constructor keeps the given MessageRecipientReqDesc, builds the form, fills the
 * field list, and attaches a document listener that re-checks the OK button on every text change.
 * It then loads the stored address and field. getDesc writes the trimmed address and chosen field
 * back into that same descriptor and returns it, so the caller's object is changed in place.
 */
package msh.app.lib.ui.panel.req;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import msh.app.lib.ParticipantType;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

/**
 * Panel for recipient requirement definition.
 * 
 * @see MessageRecipientReqDesc
 *
 */
public class PanelReqRecipient extends AbstractDescPanel<IReqDesc>{

	private static final long serialVersionUID = 1L;
	private JTextField wndTextFieldAddress;
	/**
	 * The descriptor under edit. It supplies the initial values and is also the object getDesc
	 * returns.
	 */
	private MessageRecipientReqDesc thisReq = null;
	private JComboBox wndComboBoxField;
	
	public PanelReqRecipient(MessageRecipientReqDesc reqDesc) {
		thisReq = reqDesc;
		
		JLabel wndLabelEmail = new JLabel("E-mail address:");
		wndLabelEmail.setDisplayedMnemonic('E');
		
		wndTextFieldAddress = new JTextField();
		wndTextFieldAddress.setColumns(10);
		
		JLabel lblNewLabel = new JLabel("Search address:");
		lblNewLabel.setDisplayedMnemonic('S');
		
		wndComboBoxField = new JComboBox();
		
		GroupLayout groupLayout = new GroupLayout(this);
		// All four components share one left-aligned column. The text field prefers 230 pixels and
		// may grow, while the combo box is fixed at 173 pixels.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(wndTextFieldAddress, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
						.addComponent(wndLabelEmail)
						.addComponent(lblNewLabel)
						.addComponent(wndComboBoxField, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(wndLabelEmail)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wndTextFieldAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblNewLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wndComboBoxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(21, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		
		// Seven entries, with To first, so To is selected by default until the constructor's
		// matching loop changes it.
		wndComboBoxField.addItem(new ComboBoxItem(ParticipantType.To));
		wndComboBoxField.addItem(new ComboBoxItem(ParticipantType.Cc));
		wndComboBoxField.addItem(new ComboBoxItem(ParticipantType.Bcc));
		wndComboBoxField.addItem(new ComboBoxItem(ParticipantType.ToCc));
		wndComboBoxField.addItem(new ComboBoxItem(ParticipantType.ToBcc));
		wndComboBoxField.addItem(new ComboBoxItem(ParticipantType.CcBcc));
		wndComboBoxField.addItem(new ComboBoxItem(ParticipantType.ToCcBcc));
		
		// Attached before setText, so loading a non-empty stored address already fires
		// insertUpdate and reports the initial OK state.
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
		
		// Set data
		wndTextFieldAddress.setText(thisReq.getEmailAddress());

		// Finds the entry whose field is the same enum constant as the stored one, so a stored Bcc
		// selects index 2. If none matches, To stays selected as the first entry.
		for (int i = 0; i < wndComboBoxField.getItemCount(); ++i) {
			ComboBoxItem item = (ComboBoxItem)wndComboBoxField.getItemAt(i);
			
			if (item.getSearchField() == thisReq.getRecipSearchField()) {
				wndComboBoxField.setSelectedIndex(i);
				break;
			}
		}
	}

	@Override
	public IReqDesc getDesc() {
		ComboBoxItem item = (ComboBoxItem)wndComboBoxField.getSelectedItem();
		thisReq.setEmailAddress(wndTextFieldAddress.getText().trim());
		thisReq.setSearchField(item.getSearchField());
		return thisReq;
	}

	@Override
	public String getDescription() {
		return "Enter recipient e-mail address and choose in which field to search. In definition of the address you can use asterisk (*) which will mean matching zero or more characters.";
	}
	
	private void updateControlsState() {
		DescPanelEvent evt = new DescPanelEvent(this);
		// OK is enabled only when the trimmed text is non-empty, so an address of only spaces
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
		return "Message Recipient";
	}
	
	/**
	 * Wraps a ParticipantType so the list shows the text from EnumRecipientFieldToString. It does
	 * not override equals, so a new wrapper would match no list entry, and the constructor selects
	 * by index instead.
	 */
	public class ComboBoxItem {
		private ParticipantType thisField = null;
		
		public ComboBoxItem(ParticipantType field) {
			thisField = field;
		}
		
		@Override
		public String toString() {
			return MessageRecipientReqDesc.EnumRecipientFieldToString(thisField);
		}
		
		public ParticipantType getSearchField() {
			return thisField;
		}
	}
}
