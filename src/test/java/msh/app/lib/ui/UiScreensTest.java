package msh.app.lib.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import msh.app.lib.ui.dlg.DlgAddServer;
import msh.app.lib.ui.dlg.DlgProvideSingleLineTextInput;
import msh.lib.base.ContextAdapter;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgBase;
import msh.lib.ui.textfield.TextFieldWithIntValidator;

@Timeout(60)
public class UiScreensTest {

	private final ContextAdapter context = new ContextAdapter();

	@Test
	void dialogReturnsWhatWasTypedAndCancelReturnsNothing() throws Exception {
		DlgProvideSingleLineTextInput dlg = new DlgProvideSingleLineTextInput(null, context);
		assertEquals(DialogResult.OK, show(dlg, () -> {
			all(dlg, JTextField.class).get(0).setText("  mail.example.org ");
			button(dlg, "OK").doClick();
		}));
		assertEquals("mail.example.org", dlg.getInput());

		DlgProvideSingleLineTextInput cancelled = new DlgProvideSingleLineTextInput(null, context);
		assertEquals(DialogResult.Cancel, show(cancelled, () -> {
			all(cancelled, JTextField.class).get(0).setText("ignored");
			button(cancelled, "Cancel").doClick();
		}));
	}

	@Test
	void portFieldRejectsBadPort() throws Exception {
		DlgAddServer dlg = new DlgAddServer(null, context, 1099);
		dlg.setServerAddress("localhost");
		all(dlg, JCheckBox.class).get(0).doClick();
		TextFieldWithIntValidator port = all(dlg, TextFieldWithIntValidator.class).get(0);
		port.setText("80");
		assertFalse(button(dlg, "OK").isEnabled());
		port.setText("2525");
		assertTrue(button(dlg, "OK").isEnabled());
		assertEquals(2525, dlg.getServerPort());
	}

	/**
	 * Shows the modal dialog, runs the action on the Swing thread once it is up, and returns how it
	 * was closed.
	 */
	private static DialogResult show(DlgBase dlg, Runnable action) throws Exception {
		CompletableFuture<DialogResult> result = new CompletableFuture<DialogResult>();
		SwingUtilities.invokeLater(() -> result.complete(dlg.showDialog()));
		while (!dlg.isShowing()) {
			Thread.sleep(20);
		}
		SwingUtilities.invokeAndWait(action);
		return result.get(10, TimeUnit.SECONDS);
	}

	private static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static <T> List<T> all(Container c, Class<T> type) {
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
