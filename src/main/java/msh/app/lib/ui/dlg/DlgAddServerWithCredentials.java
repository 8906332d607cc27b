/*
 * Builds a modal-style dialog for entering a server address, TCP port, an optional login/password
 * pair and a test-server flag, and turns those fields into an IServerDesc. Every input change
 * (address, login and password document edits, port text changes, radio and checkbox clicks)
 * funnels into updateControlsState, which recomputes whether OK may be pressed and which fields
 * are editable. getServerDesc reads the fields back, hashing the password, while setServerDesc
 * fills them from an existing description so the same dialog can edit one. Callers are expected to
 * read getServerDesc after the dialog closes with OK, since that is the only exit gated by
 * validation.
 */
package msh.app.lib.ui.dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.bind.DatatypeConverter;

import msh.app.lib.ServerDescTest;
import msh.lib.base.ServerDesc;
import msh.lib.base.UserCredentials;
import msh.lib.base.helpers.MiscHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IUserCredentials;
import msh.lib.ui.WindowPersistState;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgBase;
import msh.lib.ui.textfield.AbstractTextFieldWithValidator;
import msh.lib.ui.textfield.TextFieldWithIntValidator;

public class DlgAddServerWithCredentials extends DlgBase 
{
	private static final long serialVersionUID = -7167558704405342889L;
	private JTextField wndTextFieldAddress;
	private JButton wndButtonOK;
	private JLabel wndLabelDescription;
	private JLabel wndLabelPort;
	private JLabel wndLabelServerName;
	private JPasswordField wndTextFieldPassword;
	private JTextField wndTextFieldLogin;
	private JCheckBox wndCheckBoxTestServer;
	/**
	 * Identifier handed to ServerDescTest; it is generated once per dialog and replaced by
	 * setServerDesc when a test description is loaded, so editing a test server keeps its original
	 * id.
	 */
	private String id = MiscHelper.getGUID(12);
	private TextFieldWithIntValidator wndTextFieldPort;
	private JCheckBox wndCheckBoxUseDefaultPort;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton wndRadioButtonAnonConnection;
	private JRadioButton wndRadioButtonNotAnonConnection;
	/**
	 * Port written into the port field at startup and whenever "Use default" is checked;
	 * setServerDesc compares against it to decide whether to uncheck that box.
	 */
	private final int defaultPort;
	
	public DlgAddServerWithCredentials(
			JFrame o, 
			IContext ctx,
			int defaultPort)
	{
		super(o);
		this.defaultPort = defaultPort;
		setMinimumSize(new Dimension(300, 220));
		setPreferredSize(new Dimension(450, 300));
		setTitle("Add Server");
		
		setBounds(100, 100, 324, 232);
		getContentPane().setLayout(new BorderLayout(0, 0));
		{
			wndLabelDescription = new JLabel();
			// Must come after the label is created, because setDlgDescription writes straight into
			// wndLabelDescription.
			setDlgDescription("Enter server host address and settings TCP port (default 1099).");
			
			wndLabelDescription.setOpaque(true);
			wndLabelDescription.setForeground(Color.WHITE);
			wndLabelDescription.setBackground(Color.DARK_GRAY);
			getContentPane().add(wndLabelDescription, BorderLayout.NORTH);
		}
		JPanel centerPanel = new JPanel();
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		centerPanel.setLayout(new BorderLayout(0, 0));
		{
			JPanel southPanel = new JPanel();
			southPanel.setBorder(new EmptyBorder(0, 10, 5, 5));
			centerPanel.add(southPanel, BorderLayout.SOUTH);
			southPanel.setLayout(new BorderLayout(0, 5));
			{	
				{
					JPanel buttonPanel = new JPanel();
					southPanel.add(buttonPanel, BorderLayout.EAST);
					buttonPanel.setLayout(new GridLayout(1, 0, 5, 5));
					wndButtonOK = new JButton("OK");
					wndButtonOK.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							try
							{
								close(DialogResult.OK);
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
						}
					});
					buttonPanel.add(wndButtonOK);
					wndButtonOK.setMaximumSize(new Dimension(0, 0));
					// Starts disabled; updateControlsState at the end of the constructor decides
					// the real state once all fields exist.
					wndButtonOK.setEnabled(false);
					
					{
						JButton cancelButton = new JButton("Cancel");
						cancelButton.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								try
								{
									close(DialogResult.Cancel);
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
							}
						});
						buttonPanel.add(cancelButton);
						cancelButton.setMaximumSize(new Dimension(0, 0));
					}

					// Enter triggers OK, but only while OK is enabled, so the validation in
					// updateControlsState also guards keyboard submission.
					getRootPane().setDefaultButton(wndButtonOK);
				}	
				
			}
			
			JScrollPane scrollPane = new JScrollPane();
			scrollPane.setBorder(null);
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			centerPanel.add(scrollPane, BorderLayout.CENTER);
			
			JPanel settingsPanel = new JPanel();
			scrollPane.setViewportView(settingsPanel);
			
			JPanel serverPanel = new JPanel();
			
			JPanel credentialsPanel = new JPanel();
			
			wndCheckBoxTestServer = new JCheckBox("USE AS TEST SERVER - do not connect to real MTA");
			wndCheckBoxTestServer.setMnemonic('t');
			wndCheckBoxTestServer.setToolTipText("");
						
			wndRadioButtonAnonConnection = new JRadioButton("Anonymous connection");
			// Anonymous is the initial choice, so the login and password fields start disabled;
			// the ButtonGroup keeps the two radios mutually exclusive.
			wndRadioButtonAnonConnection.setSelected(true);
			wndRadioButtonAnonConnection.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try
					{
						// Exceptions from the refresh are swallowed here; updateControlsState
						// already catches and prints its own.
						updateControlsState();
					}
					catch(Exception ex)
					{
					}
				}
			});
			wndRadioButtonAnonConnection.setMnemonic('n');
			buttonGroup.add(wndRadioButtonAnonConnection);
			
			wndRadioButtonNotAnonConnection = new JRadioButton("Provide credentials");
			wndRadioButtonNotAnonConnection.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try
					{
						updateControlsState();
					}
					catch(Exception ex)
					{
					}
				}
			});
			wndRadioButtonNotAnonConnection.setMnemonic('c');
			buttonGroup.add(wndRadioButtonNotAnonConnection);
			
			GroupLayout gl_settingsPanel = new GroupLayout(settingsPanel);
			gl_settingsPanel.setHorizontalGroup(
				gl_settingsPanel.createParallelGroup(Alignment.TRAILING)
					.addGroup(Alignment.LEADING, gl_settingsPanel.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_settingsPanel.createParallelGroup(Alignment.LEADING)
							.addGroup(gl_settingsPanel.createSequentialGroup()
								.addComponent(serverPanel, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
								.addContainerGap())
							.addGroup(gl_settingsPanel.createSequentialGroup()
								.addComponent(wndCheckBoxTestServer, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
								.addGap(16))))
					.addGroup(Alignment.LEADING, gl_settingsPanel.createSequentialGroup()
						.addContainerGap()
						.addComponent(wndRadioButtonAnonConnection)
						.addContainerGap(1, Short.MAX_VALUE))
					.addGroup(Alignment.LEADING, gl_settingsPanel.createSequentialGroup()
						.addContainerGap()
						.addComponent(wndRadioButtonNotAnonConnection)
						.addContainerGap(1, Short.MAX_VALUE))
					.addGroup(gl_settingsPanel.createSequentialGroup()
						.addGap(33)
						.addComponent(credentialsPanel, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addContainerGap())
			);
			gl_settingsPanel.setVerticalGroup(
				gl_settingsPanel.createParallelGroup(Alignment.TRAILING)
					.addGroup(Alignment.LEADING, gl_settingsPanel.createSequentialGroup()
						.addGap(17)
						.addComponent(wndCheckBoxTestServer, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
						.addGap(18)
						.addComponent(serverPanel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
						.addGap(18)
						.addComponent(wndRadioButtonAnonConnection)
						.addGap(3)
						.addComponent(wndRadioButtonNotAnonConnection)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(credentialsPanel, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(24, Short.MAX_VALUE))
			);
			serverPanel.setLayout(new GridLayout(2, 1, 0, 5));
			
			JPanel addressRowPanel = new JPanel();
			serverPanel.add(addressRowPanel);
			addressRowPanel.setLayout(new BorderLayout(0, 0));
			
			wndLabelServerName = new JLabel("Server Address:");
			wndLabelServerName.setPreferredSize(new Dimension(120, 16));
			addressRowPanel.add(wndLabelServerName, BorderLayout.WEST);
			wndLabelServerName.setDisplayedMnemonic('A');
			
			wndTextFieldAddress = new JTextField();
			addressRowPanel.add(wndTextFieldAddress, BorderLayout.CENTER);
			// Every keystroke in the address re-runs validation so OK tracks whether the trimmed
			// address is empty.
			wndTextFieldAddress.getDocument().addDocumentListener(new TextFieldDocumentListener());
			
			wndTextFieldAddress.setEditable(true);

			wndLabelServerName.setLabelFor(wndTextFieldAddress);
			
			JPanel portRowPanel = new JPanel();
			serverPanel.add(portRowPanel);
			portRowPanel.setLayout(new BorderLayout(0, 0));
			
			wndLabelPort = new JLabel("Server Port:");
			wndLabelPort.setPreferredSize(new Dimension(120, 16));
			portRowPanel.add(wndLabelPort, BorderLayout.WEST);
			wndLabelPort.setDisplayedMnemonic('s');
			
			JPanel portFieldPanel = new JPanel();
			portRowPanel.add(portFieldPanel, BorderLayout.CENTER);
			portFieldPanel.setLayout(new BorderLayout(0, 0));
			
			wndCheckBoxUseDefaultPort = new JCheckBox("Use default");
			// Checked by default, which makes updateControlsState disable the port field until the
			// user unchecks it.
			wndCheckBoxUseDefaultPort.setSelected(true);
			wndCheckBoxUseDefaultPort.addActionListener(new CheckBoxDefaultPortActionListener());
			portFieldPanel.add(wndCheckBoxUseDefaultPort, BorderLayout.WEST);
			
			// Validator bounds only drive the field's own tooltip and feedback; OK enablement uses
			// the separate 1024 to 65535 check in updateControlsState.
			wndTextFieldPort = new TextFieldWithIntValidator(1024, 65536);
			wndTextFieldPort.setTooltipWhenNotValid("Provide valid TCP port, value must be between 1024 and 65536.");

			portFieldPanel.add(wndTextFieldPort, BorderLayout.CENTER);
			wndTextFieldPort.setColumns(10);
			
			// Port edits re-run validation through the validator's change callback rather than a
			// DocumentListener.
			wndTextFieldPort.addTextChangeListener(new AbstractTextFieldWithValidator.ITextFieldChangeEvent(){
				@Override
				public void update()
				{
					updateControlsState();
				}
			});
			wndTextFieldPort.setHorizontalAlignment(SwingConstants.CENTER);
			
			credentialsPanel.setLayout(new GridLayout(2, 0, 0, 5));
			
			JPanel loginRowPanel = new JPanel();
			credentialsPanel.add(loginRowPanel);
			loginRowPanel.setLayout(new BorderLayout(0, 0));
			
			JLabel loginLabel = new JLabel("User name:");
			loginLabel.setDisplayedMnemonic('u');
			loginLabel.setPreferredSize(new Dimension(100, 16));
			loginRowPanel.add(loginLabel, BorderLayout.WEST);
			
			wndTextFieldLogin = new JTextField();
			wndTextFieldLogin.getDocument().addDocumentListener(new TextFieldDocumentListener());
			loginRowPanel.add(wndTextFieldLogin, BorderLayout.CENTER);
			wndTextFieldLogin.setColumns(10);
			
			JPanel passwordRowPanel = new JPanel();
			credentialsPanel.add(passwordRowPanel);
			passwordRowPanel.setLayout(new BorderLayout(0, 0));
			
			JLabel passwordLabel = new JLabel("Password:");
			passwordLabel.setDisplayedMnemonic('p');
			passwordLabel.setPreferredSize(new Dimension(100, 16));
			passwordRowPanel.add(passwordLabel, BorderLayout.WEST);
			
			wndTextFieldPassword = new JPasswordField();
			wndTextFieldPassword.getDocument().addDocumentListener(new TextFieldDocumentListener());
			passwordRowPanel.add(wndTextFieldPassword, BorderLayout.CENTER);
			settingsPanel.setLayout(gl_settingsPanel);
		}
		
		setSize(new Dimension(491, 361));
		
		// The default port must be in the field before the final updateControlsState, otherwise
		// the port check would see an empty string and keep OK disabled.
		wndTextFieldPort.setText(String.format("%d", defaultPort));
		new WindowPersistState(ctx, this);
		
		// With an empty address this leaves OK disabled and the port field disabled on first
		// display.
		updateControlsState();
	}
	
	private String getServerAddress()
	{
		return wndTextFieldAddress.getText().trim();
	}
	
	private void setServerAddress(String text)
	{
		wndTextFieldAddress.setText(text);
	}
	
	private int getServerPort()
	{
		return Integer.parseInt(wndTextFieldPort.getText().trim());
	}
	
	private void setServerPort(int port)
	{
		wndTextFieldPort.setText(String.format("%d", port));
	}
	
	/**
	 * Single place that derives all enablement from current field contents. OK requires a port
	 * parsing to 1024..65535, a non-blank trimmed address, and, when "Provide credentials" is
	 * selected, non-blank login and password. Example: address "host", port "8080", anonymous
	 * gives OK enabled; port "80" fails the range; "abc" throws NumberFormatException, which is
	 * caught so portOK stays false.
	 */
	private void updateControlsState()
	{
		try
		{
			boolean enableCredentials = wndRadioButtonNotAnonConnection.isSelected();
			
			String value = wndTextFieldPort.getText().trim();
			boolean portOK = false;
			if (!value.isEmpty())
			{
				try
				{
					int intValue = Integer.parseInt(value);
					if (intValue >= 1024 && intValue <= 65535)
					{
						portOK = true;
					}
				}
				catch(NumberFormatException ex)
				{
				}
			}
			
			boolean addressOK = !wndTextFieldAddress.getText().trim().isEmpty();
			
			boolean credentialsOK = true;
			if (enableCredentials)
			{
				// Whitespace-only passwords count as empty because the char array is converted to
				// a String and trimmed before the check.
				credentialsOK = !wndTextFieldLogin.getText().trim().isEmpty()
								&& !new String(wndTextFieldPassword.getPassword()).trim().isEmpty();
			}
			
			wndButtonOK.setEnabled(portOK && addressOK && credentialsOK);
			
			// Login and password follow the radio choice; their text is kept when disabled, only
			// ignored by validation.
			wndTextFieldLogin.setEnabled(enableCredentials);
			wndTextFieldPassword.setEnabled(enableCredentials);
			
			// Port is editable only when "Use default" is unchecked.
			boolean enablePortInput = !wndCheckBoxUseDefaultPort.isSelected();
			wndTextFieldPort.setEnabled(enablePortInput);
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void setDlgDescription(String desc)
	{
		// desc is concatenated into HTML without escaping, so any markup in it is rendered by the
		// label.
		wndLabelDescription.setText("<html><table cellpadding=5><tr><td>" + desc + "</td></tr></table></html>");
	}
	
	public void setDlgServerNameLabel(String text)
	{
		wndLabelServerName.setText(text);
	}
	
	public void setDlgServerPortLabel(String text)
	{
		wndLabelPort.setText(text);
	}
	
	private boolean isTestServerSelected()
	{
		return wndCheckBoxTestServer.isSelected();
	}
	
	private String getUsername()
	{
		return wndTextFieldLogin.getText().trim();
	}
	
	/**
	 * The password is never returned as entered: its bytes in the platform default charset go
	 * through SHA-1 and the 20-byte digest is Base64-encoded into 28 characters. Unlike the
	 * username it is not trimmed before hashing.
	 */
	private String getPassword() throws NoSuchAlgorithmException
	{
		String password = new String(wndTextFieldPassword.getPassword());
		
		//create message digest object for SHA-1 hashing
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		
		//get the hash's bytes
		byte[] hash = md.digest(password.getBytes());

		return DatatypeConverter.printBase64Binary(hash);
	}
	
	private boolean isAnonymousConnection()
	{
		return wndRadioButtonAnonConnection.isSelected();
	}
	
	private void setTestServer(boolean value)
	{
		wndCheckBoxTestServer.setSelected(value);
	}
	
	/**
	 * Credentials stay null for an anonymous connection. A plain ServerDesc is built first and
	 * replaced with a ServerDescTest carrying id when the test checkbox is set. getServerPort
	 * parses the port text, so a non-numeric field throws NumberFormatException; closing through
	 * OK guarantees it parses.
	 */
	public IServerDesc getServerDesc() throws NoSuchAlgorithmException
	{
		UserCredentials credentials = null;
		if (!isAnonymousConnection())
		{
			credentials = new UserCredentials(getUsername(), getPassword());
		}
		
		IServerDesc serverDesc = new ServerDesc(getServerAddress(), getServerPort(), credentials);
		if (isTestServerSelected())
		{
			serverDesc = new ServerDescTest(getServerAddress(), getServerPort(), credentials, id);
		}
		return serverDesc;
	}
	
	/**
	 * A null description leaves the fields untouched. Only the login is copied back from the
	 * credentials; the password field keeps whatever it held, so with credentials selected OK
	 * stays disabled until a password is entered.
	 */
	public void setServerDesc(IServerDesc desc)
	{
		if (desc == null)
		{
			return;
		}
		
		setServerAddress(desc.getAddress());
		setServerPort(desc.getPort());
		// If the port equals the default the checkbox is left as it was rather than forced on.
		if (desc.getPort() != defaultPort)
		{
			wndCheckBoxUseDefaultPort.setSelected(false);
		}
		setTestServer(desc instanceof ServerDescTest);
		IUserCredentials userCredentials = desc.getUserCredentials();
		// Both radios are set explicitly; setSelected does not fire their ActionListeners, which
		// is why updateControlsState is called at the end.
		wndRadioButtonNotAnonConnection.setSelected(userCredentials != null);
		wndRadioButtonAnonConnection.setSelected(userCredentials == null);
		if (userCredentials != null)
		{
			wndTextFieldLogin.setText(userCredentials.getLogin());
		}
		if (desc instanceof ServerDescTest)
		{
			ServerDescTest test = (ServerDescTest)desc;
			id = test.getId();
		}
		// Needed because the programmatic setSelected calls above do not raise action events, so
		// the field enablement would otherwise stay stale.
		updateControlsState();
	}
	
	/**
	 * Checking the box overwrites the port text with defaultPort; unchecking keeps the current
	 * text and just enables the field for editing.
	 */
	private final class CheckBoxDefaultPortActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				if (wndCheckBoxUseDefaultPort.isSelected())
				{
					wndTextFieldPort.setText(String.format("%d", defaultPort));
				}
				updateControlsState();
			}
			catch(Exception ex)
			{
			}
		}
	}

	/**
	 * Shared by the address, login and password fields; all three document events re-run
	 * validation so insertions, removals and attribute changes are treated alike.
	 */
	private final class TextFieldDocumentListener implements DocumentListener
	{
		@Override
		public void removeUpdate(DocumentEvent arg0)
		{
			try
			{
				updateControlsState();
			}
			catch(Exception ex)
			{
			}
		}

		@Override
		public void insertUpdate(DocumentEvent arg0)
		{
			try
			{
				updateControlsState();
			}
			catch(Exception ex)
			{
			}
		}

		@Override
		public void changedUpdate(DocumentEvent arg0)
		{
			try
			{
				updateControlsState();
			}
			catch(Exception ex)
			{
			}
		}
	}
}
