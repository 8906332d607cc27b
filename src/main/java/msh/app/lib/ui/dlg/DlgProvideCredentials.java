/*
 * Collects a login and a password in a Swing dialog built on DlgBase, with an optional second
 * password field for confirmation. The constructor builds the layout and attaches a document
 * listener to every text field, so each edit reruns updateControlsState. That method enables OK
 * only when the login and password are non-blank and, when confirmation is on, the two passwords
 * are equal. Callers set the labels, description, initial login and confirmation flag through the
 * setters, then read getLogin and getPassword. getPassword returns a Base64 SHA-1 digest, not the
 * typed text.
 */
package msh.app.lib.ui.dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.MatteBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.bind.DatatypeConverter;

import msh.lib.base.iface.IContext;
import msh.lib.ui.WindowPersistState;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgBase;
import msh.lib.ui.dlg.DlgMshException;

public class DlgProvideCredentials extends DlgBase {

	private static final long serialVersionUID = 8630714836751048913L;

	//
	// Variables - Window
	//
	private JPanel wndContentPane;
	/**
	 * Login input; its text is trimmed both in the enable check and in getLogin.
	 */
	private JTextField wndTextField1;
	private JButton wndButtonOK;
	private JLabel wndLabelInput1;
	private JLabel wndLabelDescription;

	//
	// Variables - Other
	//
	private final IContext context;

	/**
	 * Password input; it is read untrimmed for the equality check and for hashing, but trimmed for
	 * the non-blank check.
	 */
	private JPasswordField wndTextField2;
	private JLabel wndLabelInput2;
	/**
	 * Holds the confirmation label, field and mismatch message. GroupLayout skips invisible
	 * components, so while this panel is hidden its 73-pixel row takes no space.
	 */
	private JPanel wndPanelConfirm;
	private JLabel wndLabelConfirmPassword;
	private JPasswordField wndTextFieldPasswordConfirm;
	/**
	 * Sits inside wndPanelConfirm, so it can only appear while that panel is visible.
	 */
	private JLabel wndLabelPasswordDoesNotMatch;

	// ////////////////////////////////////////////////////////////
	//
	// Inner Classes
	//
	// ///////////////////////////////////////////////////////////
	private final class TextFieldInputListener implements DocumentListener {

		/**
		 * Every insert, removal or attribute change in any of the three fields reruns
		 * updateControlsState. A failure is printed and reported through DlgMshException instead
		 * of propagating into Swing's event handling.
		 */
		@Override
		public void removeUpdate(DocumentEvent arg0) {
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
				DlgMshException.showDialog(context, e);
			}
		}

		@Override
		public void insertUpdate(DocumentEvent arg0) {
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
				DlgMshException.showDialog(context, e);
			}
		}

		@Override
		public void changedUpdate(DocumentEvent arg0) {
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
				DlgMshException.showDialog(context, e);
			}
		}
	}

	//
	// Variables - In
	//
	private boolean confirmPassword = false;

	// ///////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ///////////////////////////////////////////////////////////////
	/**
	 * 
	 * Create the dialog.<br/>
	 * 
	 * @param owner
	 * @param context
	 * 
	 */
	public DlgProvideCredentials(
			JFrame owner,
			IContext context) {

		super(owner);
		this.context = context;

		// Title and labels start with "(empty)" placeholder text for the caller to replace.
		setTitle("(empty)");

		// Only the position 100,100 lasts: the width and height are replaced by the setSize call
		// near the end of the constructor.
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

		JPanel panel = new JPanel();
		wndContentPane.add(panel, BorderLayout.CENTER);
		panel.setLayout(new BorderLayout(0, 0));

		JPanel panel_1 = new JPanel();
		// A new JPanel defaults to FlowLayout, which makes this cast succeed; right alignment
		// pushes the button pair to the bottom-right.
		FlowLayout flowLayout = (FlowLayout) panel_1.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		panel.add(panel_1, BorderLayout.SOUTH);

		JPanel panel_2 = new JPanel();
		panel_1.add(panel_2);
		// One row with open column count and a 5-pixel gap gives OK and Cancel equal widths.
		panel_2.setLayout(new GridLayout(1, 0, 5, 0));

		wndButtonOK = new JButton("OK");
		wndButtonOK.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// close comes from DlgBase; an exception here is only printed, unlike field
					// listener errors, which are also shown to the user.
					close(DialogResult.OK);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		// Starts disabled; updateControlsState at the end of the constructor recomputes it.
		wndButtonOK.setEnabled(false);
		panel_2.add(wndButtonOK);

		JButton buttonCancel = new JButton("Cancel");
		buttonCancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					close(DialogResult.Cancel);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		panel_2.add(buttonCancel);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(null);
		panel.add(scrollPane, BorderLayout.CENTER);

		JPanel panel_3 = new JPanel();
		scrollPane.setViewportView(panel_3);

		wndLabelInput1 = new JLabel("(empty)");

		wndTextField1 = new JTextField();
		// Each field gets its own listener instance, but all of them call the same
		// updateControlsState.
		wndTextField1.getDocument().addDocumentListener(new TextFieldInputListener());
		wndLabelInput1.setLabelFor(wndTextField1);
		wndTextField1.setColumns(10);

		wndLabelInput2 = new JLabel("(empty)");

		wndTextField2 = new JPasswordField();
		wndTextField2.getDocument().addDocumentListener(new TextFieldInputListener());
		wndTextField2.setColumns(10);

		wndPanelConfirm = new JPanel();
		// Hidden by default to match confirmPassword starting as false.
		wndPanelConfirm.setVisible(false);

		GroupLayout gl_panel_3 = new GroupLayout(panel_3);
		// Preferred widths of 0 or 1 with a Short.MAX_VALUE maximum make each component take its
		// width from the panel rather than from its content.
		gl_panel_3.setHorizontalGroup(
				gl_panel_3.createParallelGroup(Alignment.TRAILING)
				.addGroup(Alignment.LEADING, gl_panel_3.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_3.createParallelGroup(Alignment.LEADING)
								.addComponent(wndPanelConfirm, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
								.addComponent(wndTextField2, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
								.addComponent(wndLabelInput1, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
								.addComponent(wndTextField1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
								.addComponent(wndLabelInput2, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE))
						.addContainerGap())
				);
		// Top to bottom: login label and field, password label and field, then the confirmation
		// panel at a fixed 73 pixels; the last gap absorbs any extra height.
		gl_panel_3.setVerticalGroup(
				gl_panel_3.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_3.createSequentialGroup()
						.addContainerGap()
						.addComponent(wndLabelInput1)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(wndTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(wndLabelInput2)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(wndTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(wndPanelConfirm, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(1, Short.MAX_VALUE))
				);

		wndLabelConfirmPassword = new JLabel("Confirm Password");
		wndLabelConfirmPassword.setDisplayedMnemonic('c');

		wndTextFieldPasswordConfirm = new JPasswordField();
		wndTextFieldPasswordConfirm.getDocument().addDocumentListener(new TextFieldInputListener());

		// The HTML text colours the message red; it starts hidden and is then driven by
		// updateControlsState.
		wndLabelPasswordDoesNotMatch = new JLabel("<html><font color='red'>Password does not match.</font></html>");
		wndLabelPasswordDoesNotMatch.setVisible(false);

		GroupLayout gl__wndPanelConfirm = new GroupLayout(wndPanelConfirm);
		gl__wndPanelConfirm.setHorizontalGroup(
				gl__wndPanelConfirm.createParallelGroup(Alignment.LEADING)
				.addComponent(wndLabelConfirmPassword, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
				.addComponent(wndLabelPasswordDoesNotMatch, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
				.addComponent(wndTextFieldPasswordConfirm, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
				);
		gl__wndPanelConfirm.setVerticalGroup(
				gl__wndPanelConfirm.createParallelGroup(Alignment.LEADING)
				.addGroup(gl__wndPanelConfirm.createSequentialGroup()
						.addComponent(wndLabelConfirmPassword)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(wndTextFieldPasswordConfirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(4)
						.addComponent(wndLabelPasswordDoesNotMatch)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		wndPanelConfirm.setLayout(gl__wndPanelConfirm);
		panel_3.setLayout(gl_panel_3);

		// Final size, overriding the width and height given to setBounds.
		setSize(new Dimension(318, 315));

		getRootPane().setDefaultButton(wndButtonOK);
		// Must run after every component it reads exists. Called before the confirmation field and
		// mismatch label were created, it would throw NullPointerException.
		updateControlsState();

		new WindowPersistState(context, this);

	}

	// ////////////////////////////////////////////////////////////
	//
	// Public Interface
	//
	// ///////////////////////////////////////////////////////////
	/**
	 * 
	 * Set the description.<br/>
	 * 
	 * @param description
	 */
	public void setDescription(
			String description) {

		// Wraps the text in a one-cell HTML table with cellpadding 5, giving it padding inside the
		// dark header strip.
		wndLabelDescription.setText(String.format("<html><table cellpadding=5><tr><td>%s</td></tr></table></html>", description));
	}

	/**
	 * 
	 * Update controls state.<br/>
	 * 
	 */
	private void updateControlsState() {

		boolean enableButtonOK = false;

		String passwordTyped = new String(wndTextField2.getPassword());
		String password = passwordTyped.trim();
		String passwordC = new String(wndTextFieldPasswordConfirm.getPassword());
		String login = wndTextField1.getText().trim();

		// Equality uses the untrimmed text, so "abc " and "abc" count as a mismatch. The blank
		// check uses the trimmed copy, so a password of only spaces never enables OK.
		boolean passwordConfirmed = passwordTyped.equals(passwordC);

		// With confirmation off, the equality result is ignored. Example: login "bob", password
		// "x" and an empty confirmation give true only while confirmPassword is false.
		enableButtonOK = !login.isEmpty() && !password.isEmpty() && (passwordConfirmed || !confirmPassword);
		wndButtonOK.setEnabled(enableButtonOK);

		// While confirmation is on, the message shows when a non-blank password differs from the
		// confirmation, as with "abc" against "ab". An empty password keeps it hidden.
		wndLabelPasswordDoesNotMatch.setVisible((!passwordConfirmed && !password.isEmpty()) || !confirmPassword);
	}

	/**
	 * 
	 * Set Login Label.<br/>
	 * 
	 * @param label
	 * @param displayedMnemonic 
	 */
	public void setLoginLabel(
			String label,
			char displayedMnemonic) {

		// The login label is linked to the login field by setLabelFor, so its mnemonic moves focus
		// to that field.
		wndLabelInput1.setText(label);
		wndLabelInput1.setDisplayedMnemonic(displayedMnemonic);
	}

	/**
	 * 
	 * Set Password Label.<br/>
	 * 
	 * @param label
	 * @param displayedMnemonic 
	 */
	public void setPasswordLabel(
			String label,
			char displayedMnemonic) {

		wndLabelInput2.setText(label);
		wndLabelInput2.setDisplayedMnemonic(displayedMnemonic);
	}

	/**
	 * 
	 * Set Login.<br/>
	 * 
	 * @param input
	 */
	public void setLogin(
			String input) {

		// Setting the text fires the document listener, so the OK state follows at once.
		wndTextField1.setText(input);
	}

	/**
	 * 
	 * Get Login.<br/>
	 * 
	 * @return
	 */
	public String getLogin() {

		// Trimmed, matching the test that enabled OK.
		return wndTextField1.getText().trim();
	}

	/**
	 * 
	 * Get Password.<br/>
	 * 
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	@SuppressWarnings("restriction")
	public String getPassword()
			throws NoSuchAlgorithmException {

		// Untrimmed, so leading or trailing spaces change the digest.
		String password = new String(wndTextField2.getPassword());

		MessageDigest md = MessageDigest.getInstance("SHA-1");
		// getBytes uses the platform default charset; SHA-1 yields a 20-byte digest.
		byte[] hash = md.digest(password.getBytes());

		// Base64 of 20 bytes is always 28 characters long.
		return DatatypeConverter.printBase64Binary(hash);
	}

	/**
	 * 
	 * Set Show Password Confirmation.<br/>
	 * 
	 * @param val
	 */
	public void setShowPasswordConfirmation(boolean val) {

		// The flag, panel visibility and button state change together. The rerun matters because
		// turning confirmation on can disable an OK that was enabled.
		this.confirmPassword = val;
		this.wndPanelConfirm.setVisible(val);
		updateControlsState();
	}
}
