/*
 * Shows a dialog that asks for one line of text, with a caller-set description above it and a
 * caller-set label beside the field. Callers fill it through setDescription, setInputLabel and
 * setInput, show it, and read getInput after it closes with DialogResult.OK. A document listener
 * on the text field calls updateControlsState on every edit. That keeps OK enabled only while the
 * trimmed text is non-empty. OK and Cancel both close the dialog through DlgBase.close with their
 * own result.
 */
package msh.app.lib.ui.dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.MatteBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import msh.lib.base.iface.IContext;
import msh.lib.ui.WindowPersistState;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgBase;
import msh.lib.ui.dlg.DlgMshException;

public class DlgProvideSingleLineTextInput extends DlgBase {
	
	private static final long serialVersionUID = 8630714836751048913L;
	
	/**
	 * Kept for the whole dialog lifetime because the document listener passes it to
	 * DlgMshException.showDialog when updating the controls fails.
	 */
	private final IContext context;
	private JPanel wndContentPane;
	/**
	 * The only input control; getInput, setInput and updateControlsState all read or write this
	 * field.
	 */
	private JTextField wndTextFieldAddress;
	private JButton wndButtonOK;
	private JLabel wndLabelInput;
	private JLabel wndLabelDescription;

	public DlgProvideSingleLineTextInput(JFrame owner, IContext context) {
		super(owner);
		
		this.context = context;
		
		setTitle("(empty)");
		setBounds(100, 100, 371, 253);
		
		wndContentPane = new JPanel();
		setContentPane(wndContentPane);
		wndContentPane.setLayout(new BorderLayout(0, 0));
		
		wndLabelDescription = new JLabel("(empty)");
		wndLabelDescription.setForeground(Color.WHITE);
		wndLabelDescription.setBackground(Color.DARK_GRAY);
		wndLabelDescription.setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.inactiveCaption));
		wndLabelDescription.setOpaque(true);
		wndContentPane.add(wndLabelDescription, BorderLayout.NORTH);
		
		JPanel centerPanel = new JPanel();
		wndContentPane.add(centerPanel, BorderLayout.CENTER);
		centerPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel buttonBarPanel = new JPanel();
		FlowLayout flowLayout_3 = (FlowLayout) buttonBarPanel.getLayout();
		flowLayout_3.setAlignment(FlowLayout.RIGHT);
		centerPanel.add(buttonBarPanel, BorderLayout.SOUTH);
		
		JPanel buttonsPanel = new JPanel();
		buttonBarPanel.add(buttonsPanel);
		buttonsPanel.setLayout(new GridLayout(1, 0, 5, 0));
		
		wndButtonOK = new JButton("OK");
		wndButtonOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					DlgProvideSingleLineTextInput.this.close(DialogResult.OK);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// OK starts disabled because the field starts empty; the updateControlsState call at the
		// end of the constructor applies the same rule.
		wndButtonOK.setEnabled(false);
		buttonsPanel.add(wndButtonOK);
		
		JButton wndButtonCancel = new JButton("Cancel");
		wndButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					DlgProvideSingleLineTextInput.this.close(DialogResult.Cancel);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		buttonsPanel.add(wndButtonCancel);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(null);
		centerPanel.add(scrollPane, BorderLayout.CENTER);
		
		JPanel inputPanel = new JPanel();
		scrollPane.setViewportView(inputPanel);
		
		wndLabelInput = new JLabel("(empty)");
				
		wndTextFieldAddress = new JTextField();
		// The listener is attached before any text can be set, so text put in through setInput
		// also re-runs updateControlsState and enables OK.
		wndTextFieldAddress.getDocument().addDocumentListener(new EmailAddressDocumentListener());
		// Linking the label to the field makes the mnemonic given in setInputLabel move focus to
		// the text field.
		wndLabelInput.setLabelFor(wndTextFieldAddress);
		wndTextFieldAddress.setColumns(10);
		// Horizontally the label and the field both stretch between the container gaps. Vertically
		// the label sits above the field, which keeps its preferred height. The closing gap of at
		// least 1 takes up any extra height.
		GroupLayout gl_serverPanel = new GroupLayout(inputPanel);
		gl_serverPanel.setHorizontalGroup(
			gl_serverPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_serverPanel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_serverPanel.createParallelGroup(Alignment.TRAILING)
						.addComponent(wndLabelInput, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addComponent(wndTextFieldAddress, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
					.addContainerGap())
		);
		gl_serverPanel.setVerticalGroup(
			gl_serverPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_serverPanel.createSequentialGroup()
					.addContainerGap()
					.addComponent(wndLabelInput)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wndTextFieldAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(1, Short.MAX_VALUE))
		);
		inputPanel.setLayout(gl_serverPanel);
		
		// Enter presses OK as the default button; while OK is disabled (blank text) Enter does
		// nothing.
		getRootPane().setDefaultButton(wndButtonOK);
		
		@SuppressWarnings("unused")
		WindowPersistState persistState = new WindowPersistState(context, this);
		
		// Sets the initial OK state once, since no document event has fired yet.
		updateControlsState();
	}

	/**
	 * Trims the same way updateControlsState does, so after an OK close the result is never empty;
	 * for example "  abc " gives "abc".
	 */
	public String getInput() {
		return wndTextFieldAddress.getText().trim();
	}
	
	/**
	 * setText fires document events, so OK's enabled state follows the new value. selectAll makes
	 * the first keystroke replace the prefilled text.
	 */
	public void setInput(String input) {
		wndTextFieldAddress.setText(input);
		wndTextFieldAddress.selectAll();
	}
	
	/**
	 * All three callbacks do the same work: they re-evaluate OK and report any failure both on
	 * stderr and in an error dialog.
	 */
	private final class EmailAddressDocumentListener implements DocumentListener {
		@Override
		public void removeUpdate(DocumentEvent event) {			
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
				DlgMshException.showDialog(context, e);
			}
		}
		@Override
		public void insertUpdate(DocumentEvent event) {			
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
				DlgMshException.showDialog(context, e);
			}
		}		
		@Override
		public void changedUpdate(DocumentEvent event) {
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
				DlgMshException.showDialog(context, e);
			}
		}
	}
	
	/**
	 * Whitespace-only text counts as empty: "   " trims to "" and disables OK.
	 */
	private void updateControlsState() {
		boolean enableButtonOK = !wndTextFieldAddress.getText().trim().isEmpty();
		wndButtonOK.setEnabled(enableButtonOK);
	}

	/**
	 * The mnemonic is shown on the label, and the link set up in the constructor makes it focus
	 * the text field.
	 */
	public void setInputLabel(String label, char mnemonic) {
		wndLabelInput.setText(label);
		wndLabelInput.setDisplayedMnemonic(mnemonic);
	}

	public void setDescription(String description) {
		// Wraps the text in a one-cell HTML table with cellpadding 5 to pad it inside the dark
		// banner. The description is inserted as HTML markup, so any tags in it are rendered.
		wndLabelDescription.setText(String.format("<html><table cellpadding='5'><tr><td>%s</td></tr></table></html>", description));
	}
}
