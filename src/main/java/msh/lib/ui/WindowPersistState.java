package msh.lib.ui;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.prefs.Preferences;

import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;

/**
 * Restores a window's size and place saved for its class, and saves them each time it is hidden.
 */
public class WindowPersistState {

	public WindowPersistState(IContext context, final Window window) {
		// Kept under the application's name when the context has one.
		IEnvContext env = context == null ? null : context.get(IEnvContext.class);
		Preferences root = Preferences.userRoot();
		if (env != null && env.getAppName() != null) {
			root = root.node(env.getAppName());
		}
		final Preferences pref = root.node(window.getClass().getName().replace('.', '/'));

		int w = pref.getInt("width", 0);
		if (w > 0) {
			window.setBounds(pref.getInt("x", window.getX()), pref.getInt("y", window.getY()),
					w, pref.getInt("height", window.getHeight()));
		}
		window.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				pref.putInt("x", window.getX());
				pref.putInt("y", window.getY());
				pref.putInt("width", window.getWidth());
				pref.putInt("height", window.getHeight());
			}
		});
	}
}
