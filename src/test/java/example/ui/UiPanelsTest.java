/*
 * Drives the example console window from end to end. A settings service is started on a free local
 * port, a servers file naming that port is written, and the window is built on the Swing thread.
 * Tests open panels through the menu bar, act on components on the Swing thread, and poll with
 * until for results that appear later. The events and licence tests call chooseServer first;
 * message and page logs are written into the same logs directory that the service reads.
 */
package example.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static msh.app.lib.ui.UiScreensTest.all;
import static msh.app.lib.ui.UiScreensTest.button;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import msh.app.lib.ui.dlg.DlgAddServer;
import msh.app.lib.ui.panel.content.events.EventsPanelContent;
import msh.app.lib.ui.panel.content.license.LicenseContentPanel;
import msh.app.lib.ui.panel.content.servers.ServersPanelContent;
import msh.ar.settings.SettingsService;
import msh.lib.base.ContextAdapter;
import msh.lib.base.EnvContextAdapter;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.RotatorLogger;
import msh.lib.base.log.iface.ILogger;
import msh.lib.ui.ContentPanelState;
import msh.lib.ui.panel.AbstractContentPanel;

/**
 * The content panels as the example joins them: the servers list from the console's settings
 * file, events and licence from the settings-service stand-in at the server chosen in the servers
 * panel.
 */
@Timeout(60)
public class UiPanelsTest {

	/**
	 * Message ids used in log file names and contents.
	 */
	private static final String ID1 = "0311166ABFBC43ECA0EB2DAFC228C0B6";
	private static final String ID2 = "AB60F971377A492697D167C10754479E";

	@TempDir
	Path settingsDir;
	/**
	 * Shared by the service's own log pages and by the files the events test writes.
	 */
	@TempDir
	Path logsDir;

	private UiExample example;

	@BeforeEach
	void start() throws Exception {
		ContextAdapter service = new ContextAdapter();
		service.put(IEnvContext.class, new EnvContextAdapter() {
			@Override
			public String getAppLogsDirPath() {
				return logsDir.toString();
			}
		});
		// Rotates into logsDir under the base name settings, so its pages appear as
		// settings-NNNNN.log beside the milter's pages.
		service.put(ILogger.class, new RotatorLogger(logsDir.toString(), 2) {
			@Override
			public String getFileNameWithoutExt() {
				return "settings";
			}
		});
		int port;
		// Binding to port 0 gets a free port from the system; the socket is closed at once so the
		// service can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		SettingsService.start(service, port);
		// One saved server, at the service's port.
		Files.writeString(settingsDir.resolve("servers.xml"), "<ui-library-example><servers><server address=\"localhost\" port=\""
				+ port + "\" anon=\"yes\" test=\"no\"/></servers></ui-library-example>");
		// Swing components are created on the event dispatch thread.
		SwingUtilities.invokeAndWait(() -> example = new UiExample(settingsDir.toString()));
	}

	@AfterEach
	void stop() throws Exception {
		// The frame is disposed after each test so the next test builds its own window.
		SwingUtilities.invokeAndWait(() -> example.frame.dispose());
	}

	@Test
	void serversPanelListsTheSavedServersAndSavesAnAddedOne() throws Exception {
		ServersPanelContent panel = show("Servers", ServersPanelContent.class);
		JTable table = all(panel, JTable.class).get(0);
		// Rows fill in after the panel shows, so the test polls.
		until(() -> table.getRowCount() == 1 && "localhost".equals(table.getValueAt(0, 0)));

		// The click is queued with invokeLater so this thread stays free to wait for the dialog
		// with window.
		SwingUtilities.invokeLater(() -> button(panel, "Add New...").doClick());
		DlgAddServer dlg = window(DlgAddServer.class);
		SwingUtilities.invokeAndWait(() -> {
			dlg.setServerAddress("mail.example.org");
			button(dlg, "OK").doClick();
		});
		// Expects two rows and the panel back in NORMAL state.
		until(() -> table.getRowCount() == 2 && panel.getState() == ContentPanelState.NORMAL);

		// shown again, the panel lists what was saved
		ServersPanelContent again = show("Servers", ServersPanelContent.class);
		JTable saved = all(again, JTable.class).get(0);
		until(() -> saved.getRowCount() == 2);
		assertEquals("mail.example.org", saved.getValueAt(1, 0));
		// No port was typed, so the row holds the dialog's default, 1105.
		assertEquals(1105, saved.getValueAt(1, 1));
		// Showing a panel again leaves exactly this one panel in the content pane.
		assertEquals(List.of(again), all(example.frame.getContentPane(), AbstractContentPanel.class));
	}

	@Test
	void eventsPanelShowsLogPagesAndMessageLogsAndFilters() throws Exception {
		// Two milter pages and one settings page, plus two message logs named
		// time+level+number+action+id,queue.
		Files.writeString(logsDir.resolve("milter-00000.log"), "2026.01.02 09:00:00.000 (1:1) INF: Binding socket\n");
		Files.writeString(logsDir.resolve("milter-00001.log"),
				"2026.01.02 10:00:00.000 (1:1) INF: messageid(" + ID2 + ") queueid(Q2) status(continue)\n");
		Files.writeString(logsDir.resolve("settings-00000.log"), "2026.01.02 10:00:00.000 (2:2) INF: Get server settings...\n");
		Files.writeString(logsDir.resolve("20260102095900000+info+12+accept+" + ID1 + ",Q1"), "<message id=\"" + ID1 + "\"/>\n");
		Files.writeString(logsDir.resolve("20260102100000000+warn+3+continue+" + ID2 + ",Q2"), "<message id=\"" + ID2 + "\"/>\n");
		chooseServer();
		EventsPanelContent panel = show("Events", EventsPanelContent.class);

		// The tables are told apart by column count: 5 for message logs and 1 for general event
		// lines.
		JTable messages = table(panel, 5);
		JTable general = table(panel, 1);
		until(() -> messages.getRowCount() == 2 && panel.getState() == ContentPanelState.NORMAL);
		// Row 1 is the warn entry for ID2, whose third column holds id,queue.
		assertEquals("warn", messages.getValueAt(1, 0));
		assertEquals(ID2 + ",Q2", messages.getValueAt(1, 2));

		// the milter's and the settings service's log pages
		JComboBox<?> generalPages = combo(panel, "milter-00000.log");
		JComboBox<?> settingsPages = combo(panel, "settings-00000.log");
		// Each list starts with a (none) entry and holds only its own kind of page.
		assertEquals(List.of("(none)", "milter-00000.log", "milter-00001.log"), items(generalPages));
		assertEquals(List.of("(none)", "settings-00000.log"), items(settingsPages));
		SwingUtilities.invokeAndWait(() -> generalPages.setSelectedItem("milter-00001.log"));
		// The chosen milter page holds a single line.
		until(() -> general.getRowCount() == 1 && panel.getState() == ContentPanelState.NORMAL);
		SwingUtilities.invokeAndWait(() -> settingsPages.setSelectedItem("settings-00000.log"));
		JTextArea settingsText = all(panel, JTextArea.class).get(0);
		// The settings page shows as plain text in a text area rather than as table rows.
		until(() -> settingsText.getText().endsWith("INF: Get server settings...\n"));

		// a double click on a general event line searches the messages by its id and shows the one found
		SwingUtilities.invokeAndWait(() -> {
			general.setRowSelectionInterval(0, 0);
			// A MOUSE_CLICKED event with click count 2 at (5,5) acts as the double click; the
			// selected line names ID2 in its messageid.
			general.dispatchEvent(new MouseEvent(general, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		});
		JTextPane details = all(panel, JTextPane.class).get(0);
		// The search narrows the messages to one, and that log's content appears in the details
		// pane.
		until(() -> messages.getRowCount() == 1 && details.getText().contains("<message id=\"" + ID2 + "\"/>"));
		// The search field holds the id taken from the line.
		assertEquals(ID2, all(panel, JTextField.class).get(0).getText());

		// clearing the search lists every message again
		SwingUtilities.invokeAndWait(() -> all(panel, AbstractButton.class).stream()
				.filter(b -> "Clear text".equals(b.getToolTipText())).findFirst().get().doClick());
		until(() -> messages.getRowCount() == 2);
	}

	@Test
	void licencePanelShowsNoLicenceFromARefusingServer() throws Exception {
		chooseServer();
		LicenseContentPanel panel = show("Licence", LicenseContentPanel.class);
		// The server refuses, so once the panel is back to NORMAL each field shows N/A.
		until(() -> panel.getState() == ContentPanelState.NORMAL);
		List<JLabel> labels = all(panel, JLabel.class);
		for (String field : new String[] { "License Key:", "Type:", "Expiry:", "Licensed Per:", "Registered by:" }) {
			// Each field label is followed, in component order, by its value label.
			int at = labels.indexOf(labels.stream().filter(l -> field.equals(l.getText())).findFirst().get());
			assertEquals("N/A", labels.get(at + 1).getText(), field);
		}
		assertEquals("", all(panel, JTextField.class).get(0).getText());
		// The settings service records the refusal on its own page in logsDir.
		assertTrue(Files.readString(logsDir.resolve("settings-00000.log")).contains("Licence requested: refused"));
	}

	/**
	 * Chooses the saved server by Properties in the servers panel, as the events and licence
	 * panels are asked of it.
	 */
	private void chooseServer() throws Exception {
		// The single row must be selected before Properties is clicked, since the button acts on
		// the selection.
		ServersPanelContent servers = show("Servers", ServersPanelContent.class);
		JTable table = all(servers, JTable.class).get(0);
		until(() -> table.getRowCount() == 1);
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(0, 0);
			button(servers, "Properties").doClick();
		});
	}

	private <T extends AbstractContentPanel> T show(String item, Class<T> type) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A JMenu keeps its items in its popup, so getMenuComponents is used here rather than
			// all. Every item with the given text is clicked, across all menus.
			for (JMenu menu : all(example.frame.getJMenuBar(), JMenu.class)) {
				for (Component c : menu.getMenuComponents()) {
					if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
						((JMenuItem) c).doClick();
					}
				}
			}
		});
		// Exactly one panel of the type must then fill the content pane.
		List<T> shown = all(example.frame.getContentPane(), type);
		assertEquals(1, shown.size());
		return shown.get(0);
	}

	/**
	 * Checks the condition on the Swing thread up to 250 times with 20 ms pauses, about 5 seconds
	 * in all, and fails the test if it never holds.
	 */
	private static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 250; i++) {
			// A one-element array lets the lambda hand back its result.
			boolean[] ok = new boolean[1];
			SwingUtilities.invokeAndWait(() -> ok[0] = done.getAsBoolean());
			if (ok[0]) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/**
	 * Uses the same 250 by 20 ms polling over all windows to find a showing one of the type;
	 * throws AssertionError if none appears.
	 */
	private static <T extends Window> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 250; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static JTable table(Container c, int columns) {
		// Returns the first table with that many columns; get throws if there is none.
		return all(c, JTable.class).stream().filter(t -> t.getColumnCount() == columns).findFirst().get();
	}

	private static JComboBox<?> combo(Container c, String item) {
		// Returns the first combo box whose items include the given one.
		return all(c, JComboBox.class).stream().filter(b -> items(b).contains(item)).findFirst().get();
	}

	/**
	 * Returns the box's items in index order.
	 */
	private static List<Object> items(JComboBox<?> box) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < box.getItemCount(); i++) {
			items.add(box.getItemAt(i));
		}
		return items;
	}
}
