/*
 * A Swing content panel that shows a server's events on three tabs: paged general events, a
 * searchable list of message events with a details pane, and paged settings-service events. Each
 * user action sends a request object through DataDispatcher and switches the panel to
 * RECEIVING_DATA. Each request type sent has a matching receive overload, which checks getType()
 * for UPDATE or ERROR, fills the widgets and sets the state back. The refresh reply
 * (EventsCountReq) refills both page combo boxes and the message list, and the other tabs load
 * only when the user picks a page or a message. setState is overridden so that every state change
 * also broadcasts a CmdLoading command, and the combo listeners act only while the state is
 * NORMAL.
 */
package msh.app.lib.ui.panel.content.events;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import msh.app.lib.ui.commands.CmdLoading;
import msh.lib.base.MshException;
import msh.lib.base.dispatcher.CommandsDispatcher;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IServerDesc;
import msh.lib.ui.ContentPanelState;
import msh.lib.ui.HorizSeparator;
import msh.lib.ui.dlg.DlgMshException;
import msh.lib.ui.panel.AbstractContentPanel;
import msh.lib.ui.panel.datareq.DataDispatcher;

/**
 * The constructor registers the instance with DataDispatcher, so dispose must be called to drop
 * that registration. getMessageXmlLogContentType and transformMessageXmlLog are the hooks a
 * subclass can override to change how message details are shown.
 */
public class EventsPanelContent extends AbstractContentPanel {

	private static final long serialVersionUID = -1254664891389909887L;

	private final IServerDesc serverDesc;
	private final IContext context;

	private GeneralEventsTableModel generalEventsTableModel;
	private MessageEventsTableModel messageEventsTableModel;

	/**
	 * The node is keyed by the runtime class name, so a subclass stores its split view and divider
	 * position under its own node, apart from this class's node.
	 */
	private Preferences pref = Preferences.userRoot().node(this.getClass()
			.getName());

	private JTextField wndTextFieldQuickSearch;
	private JTable messageEventsTable;
	private JTable generalEventsTable;
	private JTextPane wndTextPaneMessageXml;
	private JTextArea wndTextAreaSettingsEvents;
	private JLabel wndLabelEventsCount;
	private JComboBox wndComboBoxGeneralEventsCount;
	private JComboBox wndComboBoxSettingsEventsCount;
	private JComboBox wndComboBoxView;
	private JSplitPane wndSplitPaneMessages;
	private JTabbedPane wndTabbedPane;
	private JButton wndButtonMessageLogsCopyToClip;
	/**
	 * Holds the last message-details value exactly as received, before transformMessageXmlLog
	 * runs, and the copy button copies this value rather than the displayed text.
	 */
	private String rawMessageXmlLog;

	/**
	 * These strings are the view combo's labels and also the values stored under
	 * message.split.view, so renaming them makes saved preferences stop matching.
	 */
	private static final String VERTICAL = "Vertical";
	private static final String HORIZONTAL = "Horizontal";

	/**
	 * Builds all three tabs, then registers with DataDispatcher and restores the split
	 * preferences. No data loads here; the first request goes out when update is called.
	 */
	public EventsPanelContent(IContext context, IServerDesc desc) {
		this.context = context;
		this.serverDesc = desc;

		setBackground(Color.WHITE);

		JLabel spacerLabel = new JLabel("");

		JPanel headerPanel = new JPanel();
		headerPanel.setOpaque(false);

		wndTabbedPane = new JTabbedPane(JTabbedPane.TOP);

		JButton wndButtonRefresh = new JButton("Refresh");
		wndButtonRefresh.addActionListener(new ButtonRefreshAction());
		GroupLayout groupLayout = new GroupLayout(this);
		// Stacks the header, the tabbed pane and the Refresh button vertically, and only the
		// tabbed pane stretches to fill the extra height.
		groupLayout
				.setHorizontalGroup(groupLayout
						.createParallelGroup(Alignment.TRAILING)
						.addComponent(spacerLabel, GroupLayout.PREFERRED_SIZE,
								0, Short.MAX_VALUE)
						.addGroup(
								groupLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												groupLayout
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(
																headerPanel,
																Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																1,
																Short.MAX_VALUE)
														.addGroup(
																Alignment.LEADING,
																groupLayout
																		.createSequentialGroup()
																		.addGap(12)
																		.addGroup(
																				groupLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								wndButtonRefresh)
																						.addComponent(
																								wndTabbedPane,
																								GroupLayout.DEFAULT_SIZE,
																								1,
																								Short.MAX_VALUE))))
										.addContainerGap()));
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(
				Alignment.LEADING).addGroup(
				groupLayout
						.createSequentialGroup()
						.addComponent(spacerLabel)
						.addGap(18)
						.addComponent(headerPanel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addGap(18)
						.addComponent(wndTabbedPane, GroupLayout.DEFAULT_SIZE,
								1, Short.MAX_VALUE)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(wndButtonRefresh).addContainerGap()));

		// Tab indexes follow the order of addTab: General is 0, Messages is 1 and Settings Service
		// is 2. TableGeneralMouseAction relies on Messages being index 1.
		JPanel wndPanelGeneral = new JPanel();
		wndTabbedPane.addTab("General", null, wndPanelGeneral, null);

		JScrollPane scrollPaneGeneral = new JScrollPane();
		scrollPaneGeneral.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPaneGeneral.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		
		// Lists the general-event pages returned by EventsCountReq, with "(none)" always at index
		// 0.
		wndComboBoxGeneralEventsCount = new JComboBox();
		wndComboBoxGeneralEventsCount.addActionListener(new ComboBoxGeneralEventsAction());
		GroupLayout gl_wndPanelGeneral = new GroupLayout(wndPanelGeneral);
		gl_wndPanelGeneral
				.setHorizontalGroup(gl_wndPanelGeneral
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_wndPanelGeneral
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												gl_wndPanelGeneral
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																wndComboBoxGeneralEventsCount,
																GroupLayout.PREFERRED_SIZE,
																180,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																scrollPaneGeneral,
																GroupLayout.DEFAULT_SIZE,
																1,
																Short.MAX_VALUE))
										.addContainerGap()));
		gl_wndPanelGeneral
				.setVerticalGroup(gl_wndPanelGeneral
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_wndPanelGeneral
										.createSequentialGroup()
										.addGap(7)
										.addComponent(
												wndComboBoxGeneralEventsCount,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												scrollPaneGeneral,
												GroupLayout.DEFAULT_SIZE, 1,
												Short.MAX_VALUE)
										.addContainerGap()));

		generalEventsTableModel = new GeneralEventsTableModel();
		generalEventsTable = new JTable(generalEventsTableModel);
		generalEventsTable.addMouseListener(new TableGeneralMouseAction());
		generalEventsTable.setFont(new Font("Courier New", Font.PLAIN, 12));
		generalEventsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		generalEventsTable.setFillsViewportHeight(true);
		generalEventsTable.setShowGrid(false);
		// Besides hiding the header, the next line sets its preferred height to 0 so that no empty
		// strip is left above the rows.
		generalEventsTable.getTableHeader().setVisible(false);
		generalEventsTable.getTableHeader().setPreferredSize(
				new Dimension(-1, 0));
		// With auto-resize off, the single column keeps its 2000-pixel width, so long lines scroll
		// horizontally instead of being squeezed into the view.
		generalEventsTable
				.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		generalEventsTable.getColumnModel().getColumn(0)
				.setPreferredWidth(2000);
		generalEventsTable.setRowHeight(17);
		scrollPaneGeneral.setViewportView(generalEventsTable);
		wndPanelGeneral.setLayout(gl_wndPanelGeneral);

		JPanel wndPanelMessages = new JPanel();
		wndTabbedPane.addTab("Messages", null, wndPanelMessages, null);

		wndSplitPaneMessages = new JSplitPane();
		// Saves the preferences each time the divider moves, so the next panel built from this
		// class reopens at the same position. Errors while saving are swallowed so that dragging
		// the divider never shows a dialog.
		wndSplitPaneMessages
				.addPropertyChangeListener(new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						try {
							if (!StringHelper.equal(evt.getPropertyName(),
									"dividerLocation"))
								return;

							savePref();
						} catch (Exception e) {
							// ignore
						}
					}
				});
		// This orientation is only the starting value, because loadPref selects the stored view
		// and ComboBoxViewListener can then change the orientation.
		wndSplitPaneMessages.setOrientation(JSplitPane.VERTICAL_SPLIT);
		JPanel panelMessagesToolbar = new JPanel();
		GroupLayout gl_wndPanelMessages = new GroupLayout(wndPanelMessages);
		gl_wndPanelMessages
				.setHorizontalGroup(gl_wndPanelMessages
						.createParallelGroup(Alignment.TRAILING)
						.addGroup(
								gl_wndPanelMessages
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												gl_wndPanelMessages
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(
																wndSplitPaneMessages,
																Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																385,
																Short.MAX_VALUE)
														.addComponent(
																panelMessagesToolbar,
																Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																435,
																Short.MAX_VALUE))
										.addContainerGap()));
		gl_wndPanelMessages
				.setVerticalGroup(gl_wndPanelMessages
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_wndPanelMessages
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												panelMessagesToolbar,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												wndSplitPaneMessages,
												GroupLayout.DEFAULT_SIZE, 204,
												Short.MAX_VALUE)
										.addContainerGap()));

		panelMessagesToolbar.setLayout(new BorderLayout(0, 0));

		JPanel panelQuickSearch = new JPanel();
		FlowLayout flowLayoutSearch = (FlowLayout) panelQuickSearch.getLayout();
		flowLayoutSearch.setAlignment(FlowLayout.RIGHT);
		panelMessagesToolbar.add(panelQuickSearch, BorderLayout.EAST);

		wndTextFieldQuickSearch = new JTextField();
		// Searching runs on Enter via TextFieldKeyAction, and on the Search button.
		wndTextFieldQuickSearch.addKeyListener(new TextFieldKeyAction());

		wndTextFieldQuickSearch.setPreferredSize(new Dimension(250, 22));
		panelQuickSearch.add(wndTextFieldQuickSearch);

		JButton wndButtonClear = new JButton("");
		wndButtonClear.addActionListener(new ButtonClearAction());
		wndButtonClear.setToolTipText("Clear text");
		wndButtonClear.setMargin(new Insets(2, 0, 2, 0));
		wndButtonClear.setIcon(new ImageIcon(EventsPanelContent.class
				.getResource("/resources/clear.gif")));
		panelQuickSearch.add(wndButtonClear);

		JButton wndButtonSearch = new JButton("Search");
		wndButtonSearch.addActionListener(new ButtonSearchAction());
		panelQuickSearch.add(wndButtonSearch);

		JPanel panelView = new JPanel();
		FlowLayout flowLayoutView = (FlowLayout) panelView.getLayout();
		flowLayoutView.setAlignment(FlowLayout.LEFT);
		panelMessagesToolbar.add(panelView, BorderLayout.CENTER);

		JLabel lblView = new JLabel("View:");
		panelView.add(lblView);

		// The listener is attached before the model is set, so the selection made when the model
		// is installed can already reach ComboBoxViewListener.
		wndComboBoxView = new JComboBox();
		wndComboBoxView.addActionListener(new ComboBoxViewListener());
		wndComboBoxView.setModel(new DefaultComboBoxModel(new String[] {
				HORIZONTAL, VERTICAL }));
		panelView.add(wndComboBoxView);

		wndLabelEventsCount = new JLabel("0 events");
		wndLabelEventsCount.setVisible(false);
		panelView.add(wndLabelEventsCount);
		JTabbedPane tabbedPaneDetails = new JTabbedPane(JTabbedPane.TOP);
		wndSplitPaneMessages.setRightComponent(tabbedPaneDetails);

		JPanel panelDetails = new JPanel();
		tabbedPaneDetails.addTab("Details", null, panelDetails, null);
		panelDetails.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPaneDetails = new JScrollPane();
		panelDetails.add(scrollPaneDetails, BorderLayout.CENTER);

		wndTextPaneMessageXml = new JTextPane();
		wndTextPaneMessageXml.setFont(new Font("Courier New", Font.PLAIN, 12));
		wndTextPaneMessageXml.setEditable(false);
		scrollPaneDetails.setViewportView(wndTextPaneMessageXml);

		JPanel panelDetailsToolbar = new JPanel();
		FlowLayout flowLayoutDetails = (FlowLayout) panelDetailsToolbar
				.getLayout();
		flowLayoutDetails.setAlignment(FlowLayout.RIGHT);
		panelDetails.add(panelDetailsToolbar, BorderLayout.NORTH);

		// Enabled or disabled only by updateControlsState, depending on whether a message row is
		// selected.
		wndButtonMessageLogsCopyToClip = new JButton("Copy to clipboard");
		wndButtonMessageLogsCopyToClip
				.addActionListener(new ButtonMessageLogsCopyToClipActionListener());
		panelDetailsToolbar.add(wndButtonMessageLogsCopyToClip);

		JPanel panelMessagesList = new JPanel();
		// Gives the message list a 100-pixel minimum, so the divider cannot be dragged far enough
		// to hide the list completely.
		panelMessagesList.setMinimumSize(new Dimension(10, 100));
		panelMessagesList.setPreferredSize(new Dimension(10, 100));
		wndSplitPaneMessages.setLeftComponent(panelMessagesList);
		panelMessagesList.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPaneMessages = new JScrollPane();
		panelMessagesList.add(scrollPaneMessages, BorderLayout.CENTER);

		messageEventsTableModel = new MessageEventsTableModel();
		messageEventsTable = new JTable(messageEventsTableModel);
		messageEventsTable.setShowGrid(false);
		messageEventsTable.setFillsViewportHeight(true);
		// Selecting a row requests that message's details. See TableMessageListener.
		messageEventsTable.getSelectionModel().addListSelectionListener(
				new TableMessageListener());
		messageEventsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		messageEventsTable.setIntercellSpacing(new Dimension(0, 0));
		messageEventsTable.setRowHeight(17);
		messageEventsTable.setFocusable(true);
		messageEventsTable.getTableHeader().setReorderingAllowed(false);

		MessageEventsTableCellRenderer cellRenderer = new MessageEventsTableCellRenderer();

		// Setting the minimum, maximum and preferred widths all to 70 pins the type column at
		// exactly 70 pixels. The timestamp, process-time and status columns below are pinned the
		// same way.
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_TYPE).setMinWidth(70);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_TYPE).setMaxWidth(70);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_TYPE).setPreferredWidth(70);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_TYPE)
				.setCellRenderer(cellRenderer);

		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_TIMESTAMP).setMinWidth(200);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_TIMESTAMP).setMaxWidth(200);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_TIMESTAMP).setPreferredWidth(200);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_TIMESTAMP)
				.setCellRenderer(cellRenderer);

		// The ID column gets no width limits, so it takes whatever width the pinned columns leave.
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_ID)
				.setCellRenderer(cellRenderer);

		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_PROCESSTIME).setMinWidth(40);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_PROCESSTIME).setMaxWidth(40);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_PROCESSTIME).setPreferredWidth(40);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_PROCESSTIME)
				.setCellRenderer(cellRenderer);

		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_STATUS).setMinWidth(75);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_STATUS).setMaxWidth(75);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_STATUS).setPreferredWidth(75);
		messageEventsTable.getColumnModel().getColumn(MessageEventsTableModel.COL_STATUS)
				.setCellRenderer(cellRenderer);

		messageEventsTable.getTableHeader().addMouseMotionListener(
				new MessageEventsHeaderToolTips());

		scrollPaneMessages.setViewportView(messageEventsTable);

		wndPanelMessages.setLayout(gl_wndPanelMessages);

		JPanel wndPanelSettingsService = new JPanel();
		wndTabbedPane.addTab("Settings Service", null, wndPanelSettingsService,
				null);

		JScrollPane scrollPaneSettings = new JScrollPane();

		// Holds the settings-event pages, with "(none)" at index 0, like the general combo box.
		wndComboBoxSettingsEventsCount = new JComboBox();
		wndComboBoxSettingsEventsCount.addActionListener(new ComboBoxSettingsAction());
		GroupLayout gl_wndPanelSettingsService = new GroupLayout(
				wndPanelSettingsService);
		gl_wndPanelSettingsService
				.setHorizontalGroup(gl_wndPanelSettingsService
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_wndPanelSettingsService
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												gl_wndPanelSettingsService
														.createParallelGroup(Alignment.LEADING)
														.addComponent(
																scrollPaneSettings,
																GroupLayout.DEFAULT_SIZE,
																399,
																Short.MAX_VALUE)
														.addComponent(
																wndComboBoxSettingsEventsCount,
																GroupLayout.PREFERRED_SIZE,
																180,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
		gl_wndPanelSettingsService
				.setVerticalGroup(gl_wndPanelSettingsService
						.createParallelGroup(Alignment.TRAILING)
						.addGroup(
								gl_wndPanelSettingsService
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												wndComboBoxSettingsEventsCount,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												scrollPaneSettings,
												GroupLayout.DEFAULT_SIZE, 210,
												Short.MAX_VALUE)
										.addContainerGap()));

		wndTextAreaSettingsEvents = new JTextArea();
		wndTextAreaSettingsEvents.setEditable(false);
		wndTextAreaSettingsEvents.setFont(new Font("Courier New", Font.PLAIN,
				12));
		scrollPaneSettings.setViewportView(wndTextAreaSettingsEvents);
		wndPanelSettingsService.setLayout(gl_wndPanelSettingsService);
		headerPanel.setLayout(new BorderLayout(10, 0));
		JLabel lblEvents = new JLabel("Events");
		headerPanel.add(lblEvents, BorderLayout.WEST);

		JLabel separator = new HorizSeparator();
		separator.setForeground(new Color(220, 220, 220));
		headerPanel.add(separator, BorderLayout.CENTER);

		setLayout(groupLayout);

		// The stored divider location is applied after the stored view is selected. A view change
		// resets the divider to 0.6, so this order makes the stored value the one that holds.
		DataDispatcher.getInstance().registerListener(this);
		loadPref();
	}

	/**
	 * Balances the registration done in the constructor. Without this call, DataDispatcher keeps a
	 * reference to the panel after it is closed.
	 */
	public void dispose() {
		DataDispatcher.getInstance().unregisterListener(this);
	}

	public String getTitle() {
		return "Administrative Tools > Events";
	}

	/**
	 * Sets RECEIVING_DATA first, so that the combo listeners ignore events fired while
	 * receive(EventsCountReq) refills them. The reply comes back through receive(EventsCountReq).
	 */
	public void update() {

		try {
			setState(ContentPanelState.RECEIVING_DATA);
			DataDispatcher.getInstance().sendRequest(
					new EventsCountReq(serverDesc));

			updateControlsState();
		} catch (Exception e) {
			DlgMshException.showDialog(context, e,
					"Error while updating events panel.");
		}

	}

	/**
	 * If no message row is selected, or the selected index is past the end of the table after a
	 * reload, this clears the details pane and disables copying. Otherwise it enables the copy
	 * button.
	 */
	private void updateControlsState() {

		int selectedRow = messageEventsTable.getSelectedRow();
		boolean enableButtonCopyToClipboard = true;
		if (selectedRow < 0 || selectedRow >= messageEventsTable.getRowCount()) {
			wndTextPaneMessageXml.setText(null);
			enableButtonCopyToClipboard = false;
		}

		wndButtonMessageLogsCopyToClip.setEnabled(enableButtonCopyToClipboard);
	}

	/**
	 * Reply to a general-events page request. Any type other than UPDATE or ERROR leaves the state
	 * unchanged.
	 */
	public void receive(GeneralEventsReq req) {
		try {
			switch (req.getType()) {
			case UPDATE:
				setState(ContentPanelState.NORMAL);
				generalEventsTableModel.setCollection(req.getGeneralEvents());
				break;
			case ERROR:
				setState(ContentPanelState.ERROR, req.getException());
				break;
			}

		} catch (Exception e) {
			DlgMshException.showDialog(context, e,
					"Error while updating general events panel.");
		}
	}

	public void receive(SettingsEventsReq req) {
		try {
			switch (req.getType()) {
			case UPDATE:
				setState(ContentPanelState.NORMAL);
				// Each line is followed by a newline, so ["a","b"] becomes "a\nb\n", and an empty
				// list gives an empty text area.
				StringBuilder builder = new StringBuilder();
				for (String line : req.getEvents()) {
					builder.append(line + "\n");
				}
				wndTextAreaSettingsEvents.setText(builder.toString());
				break;
			case ERROR:
				setState(ContentPanelState.ERROR, req.getException());
				break;
			}

		} catch (Exception e) {
			DlgMshException.showDialog(context, e,
					"Error while updating settings events panel.");
		}
	}
	
	/**
	 * Reply to update. The page lists replace the combo contents, and a null list leaves only
	 * "(none)".
	 */
	public void receive(EventsCountReq req) {
		try {
			switch (req.getType()) {
			case UPDATE:
				// Emptying and refilling a JComboBox can fire its action listener. Because the
				// state is still RECEIVING_DATA, ComboBoxGeneralEventsAction and
				// ComboBoxSettingsAction return without sending requests.
				wndComboBoxGeneralEventsCount.removeAllItems();
				wndComboBoxGeneralEventsCount.addItem("(none)");
				if(req.getGeneralEventsPageCount() != null) {
					for(String item : req.getGeneralEventsPageCount()) {
						wndComboBoxGeneralEventsCount.addItem(item);
					}
				}
				
				wndComboBoxSettingsEventsCount.removeAllItems();
				wndComboBoxSettingsEventsCount.addItem("(none)");
				if(req.getSettingsEventsPageCount() != null) {
					for(String item : req.getSettingsEventsPageCount()) {
						wndComboBoxSettingsEventsCount.addItem(item);
					}
				}
		
				// The message list is reloaded, while the general and settings tabs are cleared
				// until the user picks a page again.
				messageEventsTableModel.setCollection(req.getMessageEvents());
				generalEventsTableModel.clear();
				wndTextAreaSettingsEvents.setText(null);
				
 				// Restoring NORMAL only after both combos are refilled keeps their listeners
 				// inactive for the whole refill.
 				setState(ContentPanelState.NORMAL);
				break;
			case ERROR:
				setState(ContentPanelState.ERROR, req.getException());
				break;
			}
			updateControlsState();
		} catch (Exception e) {
			DlgMshException.showDialog(context, e,
					"Error while updating events panel.");
		}
	}

	/**
	 * Reply to the details request sent by TableMessageListener.
	 */
	public void receive(MessageEventReq req) {
		try {
			switch (req.getType()) {
			case UPDATE:
				setState(ContentPanelState.NORMAL);
				rawMessageXmlLog = req.getValue();
				// The raw value is kept for copying, and only the transformed text is displayed.
				final String text = transformMessageXmlLog(rawMessageXmlLog);
				final String contentType = getMessageXmlLogContentType();

				// setContentType goes before setText because changing a JTextPane's content type
				// installs a new editor kit and document, which would discard text set earlier.
				wndTextPaneMessageXml.setContentType(contentType);
				wndTextPaneMessageXml.setText(text);
				break;
			case ERROR:
				setState(ContentPanelState.ERROR, req.getException());
				break;

			}
			updateControlsState();
		} catch (Exception e) {
			DlgMshException.showDialog(context, e,
					"Error while updating messages panel.");
		}

	}

	/**
	 * Subclasses can override this hook to show the details in another format, together with
	 * transformMessageXmlLog.
	 */
	protected String getMessageXmlLogContentType() {
		return "plain/text";
	}

	/**
	 * Returns the value unchanged here. An override can reformat it, for example to markup that
	 * matches its own getMessageXmlLogContentType.
	 */
	protected String transformMessageXmlLog(String value) {
		return value;
	}

	/**
	 * Reply to a quick search or a clear. Unlike the other receive overloads, any non-UPDATE type
	 * is treated as an error.
	 */
	public void receive(MessageEventsByFilterReq req) {
		try {
			switch (req.getType()) {
			case UPDATE:
				setState(ContentPanelState.NORMAL);
				messageEventsTableModel.setCollection(req.getMessageEvents());
				// When the search finds exactly one message, the lone row goes through
				// changeSelection, and if that leaves row 0 selected, TableMessageListener
				// requests its details right away.
				if(messageEventsTable.getRowCount() == 1) {
					messageEventsTable.changeSelection(0, 0, true, false);
				}
				
				break;
			default:
				setState(ContentPanelState.ERROR, req.getException());
				break;
			}
			updateControlsState();
		} catch (Exception ex) {
			DlgMshException.showDialog(context, ex);
		}
	}

	/**
	 * Stores the current view label and the divider position in pixels. Both the divider-move
	 * listener and ComboBoxViewListener call it.
	 */
	private void savePref() {
		String view = (String) wndComboBoxView.getSelectedItem();
		int loc = wndSplitPaneMessages.getDividerLocation();
		pref.put("message.split.view", view);
		pref.putInt("message.split.div", loc);
	}

	/**
	 * With nothing stored yet, the view defaults to VERTICAL and the divider to 250 pixels.
	 */
	private void loadPref() {
		String view = pref.get("message.split.view", VERTICAL);
		int loc = pref.getInt("message.split.div", 250);

		// Selecting an item here can run ComboBoxViewListener, which changes the orientation and
		// the divider. The next line then puts back the stored pixel position.
		wndComboBoxView.setSelectedItem(view);
		wndSplitPaneMessages.setDividerLocation(loc);
	}

	/**
	 * Clears the details pane first, so the previous message's text does not stay visible while
	 * the new list loads.
	 */
	private void filter() throws Exception {
		wndTextPaneMessageXml.setText("");
		// The trimmed text is wrapped in asterisks, so " abc " becomes "*abc*" and an empty field
		// becomes "**". ButtonClearAction sends null instead of this pattern.
		String filter = String.format("*%s*", wndTextFieldQuickSearch
				.getText().trim());

		setState(ContentPanelState.RECEIVING_DATA);
		MessageEventsByFilterReq req = new MessageEventsByFilterReq(
				serverDesc, filter);
		DataDispatcher.getInstance().sendRequest(req);
	}

	/**
	 * A double-click on a general event whose row has a non-empty id switches to the Messages tab
	 * and searches for that id. Single clicks and clicks that leave no row selected do nothing.
	 */
	private final class TableGeneralMouseAction extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent ev) {
			try {
				if (ev.getClickCount() != 2)
					return;

				int row = generalEventsTable.getSelectedRow();
				if (row < 0 || row >= generalEventsTable.getRowCount())
					return;

				String id = generalEventsTableModel.getIdAt(row);
				if (id == null || id.isEmpty())
					return;

				wndTextFieldQuickSearch.setText(id);
				// Switching tabs before filter() runs means the user sees the search field filled
				// with the id while the results load.
				wndTabbedPane.setSelectedIndex(1); // Messages
				filter();

			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}

	/**
	 * Sends one details request for the selected message. Selections that are out of range, or
	 * events that are part of an ongoing adjustment, are skipped.
	 */
	private final class TableMessageListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent ev) {

			try {

				int selectedRow = messageEventsTable.getSelectedRow();
				if (selectedRow < 0
						|| selectedRow >= messageEventsTable.getRowCount())
					return;

				// Skipping adjusting events means a click or drag sends a single request, when the
				// selection settles, rather than one for each intermediate change.
				if (ev.getValueIsAdjusting())
					return;

				setState(ContentPanelState.RECEIVING_DATA);

				MessageEventReq req = new MessageEventReq(serverDesc);
				String item = messageEventsTableModel.getItem(selectedRow);
				req.setId(item);
				DataDispatcher.getInstance().sendRequest(req);

			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex,
						"Error while sending request for message details.");
			}
		}
	}

	/**
	 * Reacts on key release, and only to Enter, so typing itself never starts a search.
	 */
	private final class TextFieldKeyAction extends KeyAdapter {
		@Override
		public void keyReleased(KeyEvent ev) {
			try {

				if (ev.getKeyCode() != KeyEvent.VK_ENTER)
					return;

				filter();

			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}

	/**
	 * Resets the search field and details pane, then asks for the message list with a null filter
	 * rather than the "**" pattern that filter() would build from empty text.
	 */
	private final class ButtonClearAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			try {

				wndTextFieldQuickSearch.setText("");
				wndTextPaneMessageXml.setText("");
				setState(ContentPanelState.RECEIVING_DATA);
				MessageEventsByFilterReq req = new MessageEventsByFilterReq(
						serverDesc, null);
				DataDispatcher.getInstance().sendRequest(req);

			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}

	private final class ButtonSearchAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			try {
				filter();
			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}

	/**
	 * "Vertical" maps to HORIZONTAL_SPLIT, where the list and details sit side by side with a
	 * vertical divider. "Horizontal" maps to VERTICAL_SPLIT, where they are stacked with a
	 * horizontal divider. So each label names the divider's direction.
	 */
	private final class ComboBoxViewListener implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			try {
				String sel = (String) wndComboBoxView.getSelectedItem();
				if (StringHelper.equal(sel, VERTICAL)) {
					wndSplitPaneMessages
							.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
				} else {
					wndSplitPaneMessages
							.setOrientation(JSplitPane.VERTICAL_SPLIT);
				}

				// The divider is reset to 60% of the pane's current size, and that pixel position
				// is saved right away. If the pane has no size yet, the result is based on zero.
				wndSplitPaneMessages.setDividerLocation(0.6);
				savePref();
				// updateUI re-installs the look-and-feel delegate, so the pane is laid out again
				// in its new orientation.
				wndSplitPaneMessages.updateUI();
			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}

	/**
	 * Runs only in the NORMAL state, so selections made during a refill or while another request
	 * is pending send nothing. Choosing "(none)" clears the text area and sends no request.
	 */
	private final class ComboBoxSettingsAction implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			try {
				if(getState() != ContentPanelState.NORMAL)
					return;

				String item = (String) wndComboBoxSettingsEventsCount.getSelectedItem();
				
				if(StringHelper.equal(item, "(none)")) {
					wndTextAreaSettingsEvents.setText(null); 
					return;
				}
				
				setState(ContentPanelState.RECEIVING_DATA);
				DataDispatcher.getInstance().sendRequest(new SettingsEventsReq(serverDesc, item));
			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}	
	
	
	/**
	 * Works like ComboBoxSettingsAction, but choosing "(none)" clears the general events table.
	 */
	private final class ComboBoxGeneralEventsAction implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			try {
				if(getState() != ContentPanelState.NORMAL)
					return;

				String item = (String) wndComboBoxGeneralEventsCount.getSelectedItem();
				
				if(StringHelper.equal(item, "(none)")) {
					generalEventsTableModel.clear();
					return;
				}
				
				setState(ContentPanelState.RECEIVING_DATA);
				DataDispatcher.getInstance().sendRequest(new GeneralEventsReq(serverDesc, item));
			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}

	/**
	 * Copies the untransformed value of the last details reply. The StringSelection is passed as
	 * both the contents and the clipboard owner.
	 */
	private final class ButtonMessageLogsCopyToClipActionListener implements
			ActionListener {
		public void actionPerformed(ActionEvent ev) {
			try {
				Clipboard clipboard = Toolkit
						.getDefaultToolkit().getSystemClipboard();

				StringSelection sel = new StringSelection(
						rawMessageXmlLog);
				clipboard.setContents(sel, sel);
			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}

	/**
	 * Calls the one-argument overload first, so the state field is set and CmdLoading(false) is
	 * sent, then hands the exception to the superclass overload.
	 */
	@Override
	public void setState(ContentPanelState val, MshException ex) {
		setState(val);
		super.setState(val, ex);
	}

	/**
	 * Sets the inherited state field that getState() is compared against in the combo listeners.
	 * Any failure while sending the command is ignored, so the state change itself is never
	 * blocked.
	 */
	@Override
	public void setState(ContentPanelState val) {
		state = val;

		try {
			// RECEIVING_DATA sends CmdLoading(true), and NORMAL, ERROR and any other state send
			// CmdLoading(false).
			switch (state) {
			case RECEIVING_DATA:
				CommandsDispatcher.getInstance().sendCommand(
						new CmdLoading(true));
				break;
			default:
				CommandsDispatcher.getInstance().sendCommand(
						new CmdLoading(false));
				break;
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Clears the search text and details pane before update(), so the reloaded list does not show
	 * a filter or details that no longer match it.
	 */
	private final class ButtonRefreshAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			try {

				wndTextFieldQuickSearch.setText("");
				wndTextPaneMessageXml.setText("");
				update();

			} catch (Exception ex) {
				DlgMshException.showDialog(context, ex);
			}
		}
	}
}
