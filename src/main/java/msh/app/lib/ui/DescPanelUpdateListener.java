/*
 * Callback that a description panel uses to ask its host to refresh control state.
 */
package msh.app.lib.ui;

import java.util.EventListener;

public interface DescPanelUpdateListener extends EventListener {

	void updateControlsState(DescPanelEvent e);
}
