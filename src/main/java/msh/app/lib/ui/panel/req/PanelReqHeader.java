/*
 * Shows a form for a message-header requirement: a condition (present, not present, with value,
 * without value), a header name and a value, all prefilled from the given description. Every
 * change to the combo box or to either text field calls update. update enables the value field
 * only for the two value conditions and reports through fireUpdateControlsEvent whether OK may be
 * pressed. getDesc writes the trimmed inputs back into the description object passed to the
 * constructor and returns that same object, while ComboBoxItem supplies each condition's display
 * text.
 */
package msh.app.lib.ui.panel.req;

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

import msh.app.lib.HeaderConditionType;
import msh.app.lib.req.desc.iface.IMessageHeaderReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

public class PanelReqHeader extends AbstractDescPanel<IReqDesc> {
	
	private static final long serialVersionUID = 1L;
	private JTextField wndTextFieldHeader;
	private JTextField wndTextFieldValue;
	private JComboBox wndComboBoxConditionMatch;
	/**
	 * Shared with the caller: getDesc changes and returns this instance rather than building a new
	 * one.
	 */
	private IMessageHeaderReqDesc thisReq = null;

	public PanelReqHeader(IMessageHeaderReqDesc req) {
		
		thisReq = req;
		
		JLabel lblNewLabel = new JLabel("Condition:");
		lblNewLabel.setDisplayedMnemonic('c');
		
		wndComboBoxConditionMatch = new JComboBox();
		// Re-validates on every selection change, since the chosen condition decides whether the
		// value field is used.
		wndComboBoxConditionMatch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PanelReqHeader.this.update();
			}
		});
		lblNewLabel.setLabelFor(wndComboBoxConditionMatch);
		
		JLabel lblNewLabel_1 = new JLabel("Header name:");
		lblNewLabel_1.setDisplayedMnemonic('h');
		
		wndTextFieldHeader = new JTextField();
		lblNewLabel_1.setLabelFor(wndTextFieldHeader);
		wndTextFieldHeader.setColumns(10);
		// Each insert, removal or attribute change in the header name re-runs update, keeping OK
		// in step with the typed text.
		wndTextFieldHeader.getDocument().addDocumentListener(new DocumentListener() {
			
			public void removeUpdate(DocumentEvent e) {
				PanelReqHeader.this.update();
			}
			
			public void insertUpdate(DocumentEvent e) {
				PanelReqHeader.this.update();
			}
			
			public void changedUpdate(DocumentEvent e) {
				PanelReqHeader.this.update();
			}
			
		});
		
		JLabel lblNewLabel_2 = new JLabel("Value:");
		lblNewLabel_2.setDisplayedMnemonic('V');
		
		wndTextFieldValue = new JTextField();
		lblNewLabel_2.setLabelFor(wndTextFieldValue);
		wndTextFieldValue.setColumns(10);
		// The value field is watched the same way, since its text matters for the two value
		// conditions.
		wndTextFieldValue.getDocument().addDocumentListener(new DocumentListener() {
			
			public void removeUpdate(DocumentEvent e) {
				PanelReqHeader.this.update();
			}
			
			public void insertUpdate(DocumentEvent e) {
				PanelReqHeader.this.update();
			}
			
			public void changedUpdate(DocumentEvent e) {
				PanelReqHeader.this.update();
			}
			
		});
		
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblNewLabel_1)
						.addComponent(lblNewLabel_2)
						.addComponent(lblNewLabel))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(wndTextFieldValue, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addComponent(wndTextFieldHeader, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addComponent(wndComboBoxConditionMatch, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNewLabel)
						.addComponent(wndComboBoxConditionMatch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNewLabel_1)
						.addComponent(wndTextFieldHeader, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNewLabel_2)
						.addComponent(wndTextFieldValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(1, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		
		// The first addItem also selects that item and fires an action event, so update already
		// runs here; both text fields exist by then, which update needs.
		wndComboBoxConditionMatch.addItem(new ComboBoxItem(HeaderConditionType.present));
		wndComboBoxConditionMatch.addItem(new ComboBoxItem(HeaderConditionType.notPresent));
		wndComboBoxConditionMatch.addItem(new ComboBoxItem(HeaderConditionType.withValue));
		wndComboBoxConditionMatch.addItem(new ComboBoxItem(HeaderConditionType.withoutValue));
		
		wndTextFieldHeader.setText(thisReq.getName());
		wndTextFieldValue.setText(thisReq.getValue());
		
		// Searches by type because this ComboBoxItem has no equals, so setSelectedItem with a new
		// wrapper would not match; if no item matches, the first one, present, stays selected.
		for (int index = 0; index < wndComboBoxConditionMatch.getItemCount(); index++) {
			ComboBoxItem item = (ComboBoxItem)wndComboBoxConditionMatch.getItemAt(index);
			if (item.getType() == thisReq.getType()) {
				wndComboBoxConditionMatch.setSelectedIndex(index);
				break;
			}
		}
		
		// A final pass after all fields are filled, so the value field's enabled state and OK
		// match the loaded description.
		update();
	
	}
	
	@Override
	public IReqDesc getDesc() {
		
		ComboBoxItem item = (ComboBoxItem)wndComboBoxConditionMatch.getSelectedItem();
		
		// Name and value are trimmed, matching the blank checks in update; the value is written
		// even for conditions that disable its field.
		thisReq.setType(item.getType());
		thisReq.setName(wndTextFieldHeader.getText().trim());
		thisReq.setValue(wndTextFieldValue.getText().trim());
		
		return thisReq;
	}

	@Override
	public String getDescription() {
		return "Enter header name. In header value you can use asterisk (*) which will mean matching zero or more characters.";
	}
	
	@Override
	public String getWindowTitle() {
		return "Message Header";
	}

	@Override
	public void update() {
		
		if (wndComboBoxConditionMatch == null) {
			return;
		}
		
		// Assumes a selection exists, which holds once the four items are added.
		HeaderConditionType way = ((ComboBoxItem)wndComboBoxConditionMatch.getSelectedItem()).getType();
		
		boolean enableButtonOK = false;
		boolean enableTextFieldValue = false;
		
		if ((way == HeaderConditionType.withValue) || (way == HeaderConditionType.withoutValue)) {
			enableTextFieldValue = true;
		}
		
		// OK needs a non-blank header name, plus a non-blank value when the condition is withValue
		// or withoutValue. For example, withValue with name X-Test and a value of only spaces
		// gives false, while present with an empty value gives true.
		enableButtonOK = (!wndTextFieldHeader.getText().trim().isEmpty()) && 
						 (!(wndTextFieldValue.getText().trim().isEmpty()) || 
						   (((way != HeaderConditionType.withValue) && (way != HeaderConditionType.withoutValue))));
		
		// Disabling the field keeps its text, so that text still goes into the description getDesc
		// returns.
		wndTextFieldValue.setEnabled(enableTextFieldValue);
		
		DescPanelEvent event = new DescPanelEvent(this);
		event.enableButtonOK = enableButtonOK;
		fireUpdateControlsEvent(event);
	}
	
	/**
	 * Wraps a HeaderConditionType so the combo box shows readable text; it has no equals, so
	 * lookups compare getType results.
	 */
	class ComboBoxItem {
		
		private HeaderConditionType way = null;
		
		public ComboBoxItem(HeaderConditionType type) {
			way = type;
		}
		
		@Override
		public String toString() {
			
			String text = "";
			
			switch(way) {
				case withValue: 
					text = "have Header with value"; 
					break;
				case notPresent: 
					text = "not have Header"; 
					break;
				case withoutValue:
					text = "have Header without value";
					break;
				// Covers present and any other constant not listed above.
				default:
					text = "have Header";
					break;
			}
			
			return text;
		}
		
		public HeaderConditionType getType() {
			return way;
		}
	}
	
}
