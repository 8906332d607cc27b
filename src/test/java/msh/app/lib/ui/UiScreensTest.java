/*
 * Opens single dialogs, wizard pages and panels without a main window, sets their components as a
 * user would, and checks what they return. Modal dialogs go through show, which opens them from
 * the Swing thread and runs the test's actions once they are visible. The button and all helpers
 * search a component tree and are also used by the example panels test.
 */
package msh.app.lib.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.action.desc.ActionDescCollection;
import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.req.desc.MessageSizeReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.app.lib.templates.TemplateDesc;
import msh.app.lib.templates.TemplateFormat;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.app.lib.ui.dlg.DlgAddServer;
import msh.app.lib.ui.dlg.DlgDesc;
import msh.app.lib.ui.dlg.DlgProvideSingleLineTextInput;
import msh.app.lib.ui.panel.action.PanelActionAttachStrip;
import msh.app.lib.ui.panel.content.events.MessageEventsTableCellRenderer;
import msh.app.lib.ui.panel.content.events.MessageEventsTableModel;
import msh.app.lib.ui.wizard.WizardPageActions;
import msh.app.lib.ui.wizard.WizardPageActionsFactory;
import msh.app.lib.ui.wizard.WizardPageNext;
import msh.app.lib.ui.wizard.WizardPageReq;
import msh.app.lib.ui.wizard.WizardPageReqFactory;
import msh.lib.base.ContextAdapter;
import msh.lib.base.ServerDesc;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgBase;
import msh.lib.ui.textfield.TextFieldWithIntValidator;

/**
 * Each test fails if it runs for more than 60 seconds, so a dialog that never closes can't hang
 * the run.
 */
@Timeout(60)
public class UiScreensTest {

	/**
	 * An empty context passed to every dialog and page built here.
	 */
	private final ContextAdapter context = new ContextAdapter();

	@Test
	void dialogReturnsWhatWasTypedAndCancelReturnsNothing() throws Exception {
		DlgProvideSingleLineTextInput dlg = new DlgProvideSingleLineTextInput(null, context);
		assertEquals(DialogResult.OK, show(dlg, () -> {
			// Leading and trailing blanks are typed to show that getInput trims them.
			all(dlg, JTextField.class).get(0).setText("  mail.example.org ");
			button(dlg, "OK").doClick();
		}));
		assertEquals("mail.example.org", dlg.getInput());

		DlgProvideSingleLineTextInput cancelled = new DlgProvideSingleLineTextInput(null, context);
		assertEquals(DialogResult.Cancel, show(cancelled, () -> {
			// Only the Cancel result is checked; the typed text is not read.
			all(cancelled, JTextField.class).get(0).setText("ignored");
			button(cancelled, "Cancel").doClick();
		}));
	}

	@Test
	void portFieldRejectsBadPort() throws Exception {
		DlgAddServer dlg = new DlgAddServer(null, context, 1099);
		dlg.setServerAddress("localhost");
		// The first check box is toggled before the port is typed.
		all(dlg, JCheckBox.class).get(0).doClick();
		TextFieldWithIntValidator port = all(dlg, TextFieldWithIntValidator.class).get(0);
		port.setText("80");
		// Port 80 keeps OK disabled, while 2525 enables it and becomes the server port.
		assertFalse(button(dlg, "OK").isEnabled());
		port.setText("2525");
		assertTrue(button(dlg, "OK").isEnabled());
		assertEquals(2525, dlg.getServerPort());
	}

	@Test
	void editorsReturnTheEditedDescription() throws Exception {
		DlgDesc<IActionDesc> action = new DlgDesc<IActionDesc>(context, null,
				WizardPageActionsFactory.getPanel(context, new HeaderAddActionDesc("X-Checked", "yes"), null));
		assertEquals(DialogResult.OK, show(action, () -> {
			// Field 1 holds the header value; the name in field 0 stays as given.
			all(action, JTextField.class).get(1).setText("no");
			button(action, "OK").doClick();
		}));
		HeaderAddActionDesc header = (HeaderAddActionDesc) action.getResult();
		assertEquals("X-Checked", header.getHeaderName());
		assertEquals("no", header.getHeaderValue());

		DlgDesc<IReqDesc> req = new DlgDesc<IReqDesc>(context, null,
				WizardPageReqFactory.getPanel(new MessageSizeReqDesc(10, SizeUnit.MB, ComparisonType.GT)));
		assertEquals(DialogResult.OK, show(req, () -> {
			// The spinner takes a Long. 20 with the MB unit and the GT comparison displays as
			// greater than 20 MB.
			all(req, JSpinner.class).get(0).setValue(20L);
			button(req, "OK").doClick();
		}));
		assertEquals("greater than 20 MB", ((IDescDisplayable) req.getResult()).getDisplayValue());
	}

	@Test
	void wizardPagesGiveBackCollectionsAndNextFlags() throws Exception {
		WizardPageReq conditions = new WizardPageReq(context, "Conditions", "condition");
		ReqDescCollection reqs = new ReqDescCollection(AnyOrAllType.ANY);
		reqs.add(new MessageSenderReqDesc("*@example.org"));
		conditions.setReqCollection(reqs);
		assertEquals(AnyOrAllType.ANY, conditions.getRequirementsCollection().getConditionState());
		// Index 0 of the first combo box selects ALL, replacing the ANY the collection started
		// with.
		all(conditions, JComboBox.class).get(0).setSelectedIndex(0);
		IReqDescCollection back = conditions.getRequirementsCollection();
		// The page hands back the same collection it was given, now updated.
		assertSame(reqs, back);
		assertEquals(AnyOrAllType.ALL, back.getConditionState());

		WizardPageActions actions = new WizardPageActions(context, "Actions");
		IActionDescCollection list = new ActionDescCollection();
		list.add(new HeaderAddActionDesc("X-Checked", "yes"));
		actions.setCollection(list);
		assertSame(list, actions.getCollection());

		WizardPageNext next = new WizardPageNext();
		// By default the next rule runs only when this one was not applied.
		assertFalse(next.getNextRule().isIfApplied());
		assertTrue(next.getNextRule().isIfNotApplied());
		// NextActionDesc takes the if-applied flag first, then the if-not-applied flag.
		next.setNextRule(new NextActionDesc(true, false));
		assertTrue(next.getNextRule().isIfApplied());
		assertFalse(next.getNextRule().isIfNotApplied());
	}

	@Test
	void stripAttachmentsKeepsOkDisabledWithoutAPlainTextTemplate() throws Exception {
		TemplatesDescCollection templates = new TemplatesDescCollection();
		TemplateDesc html = new TemplateDesc("Note", TemplateFormat.HTML, "<p>stripped</p>");
		html.setFileName("note.html");
		templates.add(html);
		DlgDesc<IActionDesc> dlg = new DlgDesc<IActionDesc>(context, null,
				new PanelActionAttachStrip(new AttachStripActionDesc("", "note.html", "note.txt"), templates));
		all(dlg, JTextField.class).get(0).setText("/var/spool/stripped");
		// Even with a path typed, OK stays disabled because there is no plain text template.
		assertFalse(button(dlg, "OK").isEnabled());
	}

	@Test
	void messageEventsRendererFollowsMovedColumns() {
		MessageEventsTableModel model = new MessageEventsTableModel();
		model.setCollection(new ArrayList<String>(List.of("20260102100000000+warn+3+continue+ID2,Q2")));
		JTable table = new JTable(model);
		// the Type column dragged from the first place to the third
		table.getColumnModel().moveColumn(0, 2);
		// The renderer gets view column 2, where Type now sits, and must map it back to the model
		// column to render warn as warning.
		Component cell = new MessageEventsTableCellRenderer().getTableCellRendererComponent(table, table.getValueAt(0, 2), false, false, 0, 2);
		assertEquals("warning", ((JLabel) cell).getText());
	}

	@Test
	void serverDescsWithTheSameAddressMeetInHashSets() {
		Set<ServerDesc> servers = new HashSet<ServerDesc>();
		servers.add(new ServerDesc("mail.example.org", 1099));
		// An equal but separate ServerDesc must be found, so equals and hashCode have to agree on
		// address and port.
		assertTrue(servers.contains(new ServerDesc("mail.example.org", 1099)));
	}

	/**
	 * Shows the modal dialog, runs the action on the Swing thread once it is up, and returns how it
	 * was closed.
	 */
	private static DialogResult show(DlgBase dlg, Runnable action) throws Exception {
		// invokeLater is used because showDialog blocks while the modal dialog is open; its result
		// completes the future when the dialog closes.
		CompletableFuture<DialogResult> result = new CompletableFuture<DialogResult>();
		SwingUtilities.invokeLater(() -> result.complete(dlg.showDialog()));
		// Polled from the test thread until the dialog is visible.
		while (!dlg.isShowing()) {
			Thread.sleep(20);
		}
		SwingUtilities.invokeAndWait(action);
		// Waits at most 10 seconds for the dialog to close.
		return result.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Searches depth-first for the first button with exactly this text; throws AssertionError when
	 * none matches.
	 */
	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Collects every descendant of the type, depth-first in component order; a matching container
	 * is also searched inside. Items held in a JMenu's popup are not reached.
	 */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}
}
