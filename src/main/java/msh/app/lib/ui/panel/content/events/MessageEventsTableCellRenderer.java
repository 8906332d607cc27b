/*
 * Draws each message events cell as a new JLabel, using the model's text for that cell, and picks
 * icon, font or alignment by model column.
 */
package msh.app.lib.ui.panel.content.events;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import msh.lib.base.helpers.StringHelper;

/**
 * Message Events Table Cell Renderer
 * 
 */
public class MessageEventsTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 5037351799468512229L;

	/**
	 * Gets Cell Renderer Component
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		JLabel label = new JLabel();
		// The cast needs the table to use MessageEventsTableModel; the value argument is ignored
		// and the text is read from the model again.
		MessageEventsTableModel model = (MessageEventsTableModel) table.getModel();
		// Using the model index keeps the switch correct after the user moves columns.
		column = table.convertColumnIndexToModel(column);
		String text = (String) model.getValueAt(row, column);

		switch (column) {

		case MessageEventsTableModel.COL_TYPE:
			String icon = "/resources/information.gif";
			// The model holds four-letter type codes: "warn" and "erro" get their own icon and
			// full word, while any other code keeps its text and the information icon.
			if (StringHelper.equal(text, "warn")) {
				icon = "/resources/warning.gif";
				text = "warning";
			} else if (StringHelper.equal(text, "erro")) {
				icon = "/resources/error.gif";
				text = "error";
			}
			label.setIcon(new ImageIcon(MessageEventsTableCellRenderer.class.getResource(icon)));
			label.setText(text);
			break;

		case MessageEventsTableModel.COL_TIMESTAMP:
		case MessageEventsTableModel.COL_PROCESSTIME:
		case MessageEventsTableModel.COL_STATUS:
			label.setText(text);
			label.setHorizontalAlignment(SwingConstants.CENTER);
			break;

		case MessageEventsTableModel.COL_ID:
			label.setFont(new Font("Courier New", Font.PLAIN, 12));
			label.setText(text);
			break;
		}

		// Unselected labels stay transparent, so the table's own background shows through.
		if (isSelected) {
			label.setOpaque(true);
			label.setBackground(UIManager.getColor("Table.selectionBackground"));
		}

		return label;
	}

}
