package msh.lib.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Shows the wait cursor over the window of a component until hide is called.
 */
public class WaitCursor {

	private static Window window;

	public static void show(Component c) {
		Window w = SwingUtilities.getWindowAncestor(c);
		// A menu item of a popup that has already closed has no visible window.
		if (w == null || !w.isVisible()) {
			w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		}
		window = w;
		if (window != null) {
			window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	public static void hide() {
		if (window != null) {
			window.setCursor(Cursor.getDefaultCursor());
			window = null;
		}
	}
}
