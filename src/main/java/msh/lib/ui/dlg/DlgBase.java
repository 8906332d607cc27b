/*
 * Modal dialog base whose showDialog blocks on setVisible until a subclass calls close or the user
 * dismisses it, then returns the stored result.
 */
package msh.lib.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Modal dialog returning how it was closed; the window's close box and Esc give Cancel.
 */
public class DlgBase extends JDialog {

	private static final long serialVersionUID = -2745410985624713311L;

	/**
	 * Starts at Cancel so that dismissing through the close box, which only hides the window,
	 * reports Cancel.
	 */
	private DialogResult result = DialogResult.Cancel;

	public DlgBase(JFrame owner) {
		super(owner, true);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getRootPane().getActionMap().put("cancel", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				close(DialogResult.Cancel);
			}
		});
	}

	/**
	 * Blocks until the dialog is closed.
	 */
	public DialogResult showDialog() {
		// Reset on each show so that a result from an earlier showing is not returned again.
		result = DialogResult.Cancel;
		setVisible(true);
		return result;
	}

	protected void close(DialogResult res) {
		result = res;
		setVisible(false);
	}
}
