/*
 * Builds an HTML message from the optional lead text, the exception's message (or its toString
 * when the message is null) and one line per cause. It adds a scrollable details area when details
 * exist. It shows this owned by the context's main frame, or by no frame when there is none.
 */
package msh.lib.ui.dlg;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import msh.lib.base.MshException;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IUIEnvContext;

/**
 * Shows an exception's message, causes and details; exceptions other than MshException are
 * wrapped in one.
 */
public class DlgMshException {

	public static void showDialog(IContext context, Exception ex) {
		showDialog(context, ex, null);
	}

	public static void showDialog(IContext context, Exception ex, String text) {
		MshException mex = ex instanceof MshException ? (MshException) ex : new MshException(ex);

		// The html prefix makes the JLabel render the br tags as line breaks.
		StringBuilder msg = new StringBuilder("<html>");
		if (text != null) {
			msg.append(text).append("<br>");
		}
		msg.append(mex.getMessage() != null ? mex.getMessage() : mex.toString());
		for (String cause : mex.getCauseList()) {
			msg.append("<br>- ").append(cause);
		}

		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.add(new JLabel(msg.toString()), BorderLayout.NORTH);
		if (mex.getDetails() != null) {
			JTextArea details = new JTextArea(mex.getDetails());
			details.setEditable(false);
			JScrollPane scrollPane = new JScrollPane(details);
			// The fixed 500 by 200 preferred size keeps long details from growing the dialog, so
			// they scroll instead.
			scrollPane.setPreferredSize(new Dimension(500, 200));
			panel.add(scrollPane, BorderLayout.CENTER);
		}

		IUIEnvContext env = context == null ? null : context.get(IUIEnvContext.class);
		JFrame owner = env == null ? null : env.getMainFrame();
		JOptionPane.showMessageDialog(owner, panel, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
