package msh.app.lib.ui.panel.content.events;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.table.JTableHeader;

/**
 * Sets the message events table header's tooltip to the column under the mouse
 * 
 */
public class MessageEventsHeaderToolTips extends MouseMotionAdapter {

	private static final String[] TOOLTIPS = { "Type", "Time Stamp", "Message ID, Queue ID",
			"Processing Time", "Status" };

	@Override
	public void mouseMoved(MouseEvent ev) {
		JTableHeader header = (JTableHeader) ev.getSource();
		int column = header.columnAtPoint(ev.getPoint());
		header.setToolTipText(column >= 0 ? TOOLTIPS[column] : null);
	}
}
