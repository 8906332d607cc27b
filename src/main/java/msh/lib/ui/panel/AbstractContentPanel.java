package msh.lib.ui.panel;

import javax.swing.JPanel;

import msh.lib.base.MshException;
import msh.lib.ui.ContentPanelState;
import msh.lib.ui.dlg.DlgMshException;
import msh.lib.ui.panel.datareq.DataDispatcher;

/**
 * Panel shown in the console's content area; it fetches its data with update and saves it with
 * apply.
 */
public abstract class AbstractContentPanel extends JPanel {

	private static final long serialVersionUID = 3212470473384386226L;

	protected ContentPanelState state = ContentPanelState.NORMAL;

	public ContentPanelState getState() {
		return state;
	}

	public void setState(ContentPanelState val) {
		state = val;
	}

	/**
	 * Sets the state and shows the exception.
	 */
	public void setState(ContentPanelState val, MshException ex) {
		state = val;
		DlgMshException.showDialog(null, ex);
	}

	public abstract String getTitle();

	public abstract void update();

	public String getHelpUrl() {
		return null;
	}

	public void apply() {
	}

	public void dispose() {
		DataDispatcher.getInstance().unregisterListener(this);
	}
}
