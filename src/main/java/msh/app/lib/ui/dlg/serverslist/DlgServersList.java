/*
 * Shows a dialog for managing a list of server descriptors in a ServersListTable. The user can
 * add, edit or remove entries and pick one to connect to. The caller loads the list with
 * setServers and shows the dialog. A DialogResult.Yes result (from Connect) means
 * getConnectToServer holds the chosen entry; OK and Cancel close with their own results. Add and
 * Edit open DlgAddServerWithCredentials over the main frame taken from the context's
 * IUIEnvContext. Remove records each dropped entry in removedServers. updateControlsState runs on
 * every selection change and after each change to the list, and keeps Edit, Remove and Connect in
 * step with the selection.
 */
package msh.app.lib.ui.dlg.serverslist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import msh.app.lib.ui.dlg.DlgAddServerWithCredentials;
import msh.lib.base.ServerDescCollection;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IServerDescCollection;
import msh.lib.base.iface.IUIEnvContext;
import msh.lib.ui.WindowPersistState;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgBase;
import msh.lib.ui.dlg.DlgMshException;

public class DlgServersList extends DlgBase {
	
	private WindowPersistState persist;
	private JButton wndButtonConnect;
	private JLabel wndLabelDescription;
	private final IContext ctx;
	/**
	 * Holds the table whose model stores the server collection; every list operation in this
	 * dialog goes through it.
	 */
	private ServersListTable wndTableServers;
	private JButton wndButtonAdd;
	private JButton wndButtonEdit;
	private JButton wndButtonRemove;
	
	/**
	 * Edit flow: it needs an IUIEnvContext for the parent frame and throws if there is none; the
	 * error is shown in a dialog by the catch. It then opens DlgAddServerWithCredentials prefilled
	 * with the selected entry. Only on DialogResult.OK does it replace that row in place, and
	 * setServerAt reselects the row.
	 */
	private final class ButtonEditAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {			
			DlgAddServerWithCredentials dlg = null;
							
			try {				
				IUIEnvContext env = ctx.get(IUIEnvContext.class);
				if (env == null) {
					throw new UnsupportedOperationException("PROVIDE VALID IUIENVCONTEXT!");
				}
				
				int selectedRow = wndTableServers.getSelectedRow();
				IServerDesc serverAt = wndTableServers.getServerAt(selectedRow);
				// Covers the case where getServerAt yields nothing for the selected row, so no
				// editor is opened.
				if (serverAt == null) {
					return;
				}

				dlg = new DlgAddServerWithCredentials(env.getMainFrame(), ctx, 1099);
				dlg.setServerDesc(serverAt);
				if (dlg.showDialog() != DialogResult.OK) {
					return;
				}
								
				IServerDesc desc = dlg.getServerDesc();
				wndTableServers.setServerAt(selectedRow, desc);				
				updateControlsState();								
			} catch (Exception ex) {		
				DlgMshException.showDialog(ctx, ex);				
			}
		}
	}

	public DlgServersList(JFrame owner, final IContext ctx) {
		super(owner);
		this.ctx = ctx;
		// The minimum of 450 by 300 also caps how small the later setBounds and setSize calls can
		// make the window.
		setMinimumSize(new Dimension(450, 300));
		setPreferredSize(new Dimension(450, 300));
		setTitle("Servers List");

		setBounds(100, 100, 324, 232);
		getContentPane().setLayout(new BorderLayout(0, 0));

		wndLabelDescription = new JLabel();
		// The label must exist before this call because setDlgDescription writes straight into it.
		setDlgDescription("(description)");
		wndLabelDescription.setOpaque(true);
		wndLabelDescription.setForeground(Color.WHITE);
		wndLabelDescription.setBackground(Color.DARK_GRAY);
		getContentPane().add(wndLabelDescription,
				BorderLayout.NORTH);

		JPanel centerPanel = new JPanel();
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		centerPanel.setLayout(new BorderLayout(0, 0));

		JPanel buttonBarPanel = new JPanel();
		FlowLayout flowLayout_2 = (FlowLayout) buttonBarPanel.getLayout();
		flowLayout_2.setAlignment(FlowLayout.RIGHT);
		centerPanel.add(buttonBarPanel, BorderLayout.SOUTH);

		JPanel buttonsPanel = new JPanel();
		buttonBarPanel.add(buttonsPanel);
		// Zero rows with three columns gives one row of equal cells, filled in order Connect, OK,
		// Cancel.
		buttonsPanel.setLayout(new GridLayout(0, 3, 5, 0));

		wndButtonConnect = new JButton("Connect");
		wndButtonConnect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Connect closes with Yes rather than OK, so the caller can tell a connect
					// request apart from an accepted edit of the list.
					close(DialogResult.Yes);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		buttonsPanel.add(wndButtonConnect);
		wndButtonConnect.setMaximumSize(new java.awt.Dimension(0, 0));
		// Disabled until updateControlsState finds exactly one selected server that is not
		// connected.
		wndButtonConnect.setEnabled(false);

		JButton wndButtonCancel = new JButton("Cancel");
		wndButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					close(DialogResult.Cancel);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		JButton wndButtonOK = new JButton("OK");
		wndButtonOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					close(DialogResult.OK);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		buttonsPanel.add(wndButtonOK);
		buttonsPanel.add(wndButtonCancel);
		wndButtonCancel.setMaximumSize(new java.awt.Dimension(0, 0));

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(null);
		// With no horizontal scrollbar, the list panel is squeezed to the viewport width instead
		// of scrolling sideways.
		scrollPane
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		centerPanel.add(scrollPane, java.awt.BorderLayout.CENTER);

		JPanel listPanel = new JPanel();
		scrollPane.setViewportView(listPanel);

		JPanel tablePanel = new JPanel();
		
		JLabel serversListLabel = new JLabel("Servers List:");
		GroupLayout gl_serverPanel = new GroupLayout(listPanel);
		// The "Servers List:" label sits above the table panel after a fixed 27-pixel top gap. The
		// table panel stretches in both directions to fill the rest.
		gl_serverPanel.setHorizontalGroup(
			gl_serverPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_serverPanel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_serverPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addComponent(serversListLabel))
					.addContainerGap())
		);
		gl_serverPanel.setVerticalGroup(
			gl_serverPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_serverPanel.createSequentialGroup()
					.addGap(27)
					.addComponent(serversListLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
					.addContainerGap())
		);
		tablePanel.setLayout(new BorderLayout(0, 0));
		
		JPanel actionsPanel = new JPanel();
		tablePanel.add(actionsPanel, BorderLayout.EAST);
		actionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		JPanel actionButtonsPanel = new JPanel();
		actionsPanel.add(actionButtonsPanel);
		// Three rows by one column stacks Add, Edit and Remove as equal-sized buttons with 5
		// pixels between them.
		actionButtonsPanel.setLayout(new GridLayout(3, 1, 0, 5));
		
		wndButtonAdd = new JButton("Add...");
		wndButtonAdd.addActionListener(new ButtonAddAction());
		actionButtonsPanel.add(wndButtonAdd);
		wndButtonAdd.setMnemonic('a');
		
		wndButtonEdit = new JButton("Edit...");
		wndButtonEdit.addActionListener(new ButtonEditAction());
		actionButtonsPanel.add(wndButtonEdit);
		wndButtonEdit.setMnemonic('e');
		
		wndButtonRemove = new JButton("Remove");
		wndButtonRemove.addActionListener(new ButtonRemoveAction());
		actionButtonsPanel.add(wndButtonRemove);
		wndButtonRemove.setMnemonic('r');
		
		JScrollPane tableScrollPane = new JScrollPane();
		tablePanel.add(tableScrollPane, BorderLayout.CENTER);

		wndTableServers = new ServersListTable();
		// Every selection change re-runs the enable rule for Edit, Remove and Connect.
		wndTableServers.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				updateControlsState();
			}
		});
		tableScrollPane.setViewportView(wndTableServers);
		listPanel.setLayout(gl_serverPanel);
		
		// Window.setSize enlarges values below the minimum set earlier, so the dialog opens at 450
		// by 394.
		setSize(new Dimension(405, 394));		
		// Enter triggers Connect, which closes with Yes, whenever Connect is enabled.
		getRootPane().setDefaultButton(wndButtonConnect);		
		persist = new WindowPersistState(ctx, this);
		
		updateControlsState();
	}

	/**
	 * Remove flow: it takes the selected entry, records it in removedServers, then drops the row.
	 * The table then selects the row that moved into its place, or the new last row.
	 */
	private final class ButtonRemoveAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {			
			try {			
				int selectedRow = wndTableServers.getSelectedRow();
				IServerDesc serverAt = wndTableServers.getServerAt(selectedRow);
				if (serverAt == null) {
					return;
				}

				// Recorded before the row is removed, because getServerAt would return a different
				// entry, or none, afterwards.
				removedServers.add(serverAt);				
				wndTableServers.removeServerAt(selectedRow);				
				updateControlsState();							
			} catch (Exception ex) {							
				DlgMshException.showDialog(ctx, ex);				
			}
		}
	}

	/**
	 * Add flow: it opens an empty DlgAddServerWithCredentials and continues only on
	 * DialogResult.OK. A descriptor that the table's collection already contains is refused with a
	 * message titled with the application name. Otherwise it is appended and selected.
	 */
	private final class ButtonAddAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {			
			DlgAddServerWithCredentials dlg = null;
							
			try {
				IUIEnvContext env = ctx.get(IUIEnvContext.class);
				if (env == null) {
					throw new UnsupportedOperationException("PROVIDE VALID IUIENVCONTEXT!");
				}
				
				dlg = new DlgAddServerWithCredentials(env.getMainFrame(), ctx, 1099);
				if (dlg.showDialog() != DialogResult.OK) {
					return;
				}				

				// check if we already have server with same address				
				IServerDesc desc = dlg.getServerDesc();				
				// Duplicates are decided by the collection's contains, so whatever equality the
				// IServerDesc implementation defines applies here.
				if (wndTableServers.contains(desc)) {
					JOptionPane.showMessageDialog(
							env.getMainFrame(), 
							"Can't add server, already on the list.",
							env.getAppName(), 
							JOptionPane.INFORMATION_MESSAGE);
					return;
				}
								
				wndTableServers.addServer(desc);				
				updateControlsState();							
			} catch (Exception ex) {			
				DlgMshException.showDialog(ctx, ex);				
			}
		}
	}

	/**
	 * Collects every descriptor removed in this dialog session; getRemovedServers hands out this
	 * same collection.
	 */
	private IServerDescCollection removedServers = new ServerDescCollection();
	
	private final class TextFieldDocumentListener implements DocumentListener {
		@Override
		public void removeUpdate(DocumentEvent arg0) {
			try {
				updateControlsState();
			} catch (Exception e) {			
			}
		}
		@Override
		public void insertUpdate(DocumentEvent arg0) {			
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		@Override
		public void changedUpdate(DocumentEvent arg0) {
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Enable rule: the buttons are on only when exactly one row is selected and that entry's
	 * custom value is not Boolean.TRUE. For example, zero rows, or one row marked connected,
	 * disables all three, while a null or FALSE custom value enables them. A custom value of
	 * another type throws in the cast; the catch prints it and leaves the buttons as they were.
	 */
	private void updateControlsState() {
		try {	
			boolean enableButton = wndTableServers.getSelectedRowCount() == 1;			
			if (enableButton) {				
				int selectedRow = wndTableServers.getSelectedRow();
				IServerDesc serverAt = wndTableServers.getServerAt(selectedRow);				
				
				Boolean isConnected = (Boolean)serverAt.getCustomValue(); 
				if (isConnected != null && isConnected.booleanValue()) {											
					enableButton = false;
				}
			}			
			wndButtonEdit.setEnabled(enableButton);
			wndButtonRemove.setEnabled(enableButton);
			wndButtonConnect.setEnabled(enableButton);			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public void setDlgDescription(String desc) {		
		// Uses the same padded HTML table as the other dialogs. The text is inserted as markup.
		wndLabelDescription.setText(String.format("<html><table cellpadding=5><tr><td>%s</td></tr></table></html>", desc));
	}
	
	/**
	 * The model stores the collection passed to setServers by reference, so this returns that same
	 * object with the add, edit and remove changes already applied.
	 */
	public IServerDescCollection getServers() {
		return wndTableServers.getServers();
	}
	
	public void setServers(IServerDescCollection servers) {
		wndTableServers.setServers(servers);
	}
	
	/**
	 * Reads the current selection. With no selection the row is -1, and the result is whatever the
	 * model's getServerAt returns for that index.
	 */
	public IServerDesc getConnectToServer() {
		int selectedRow = wndTableServers.getSelectedRow();
		return wndTableServers.getServerAt(selectedRow);
	}

	public IServerDescCollection getRemovedServers() {		
		return removedServers;
	}

}
