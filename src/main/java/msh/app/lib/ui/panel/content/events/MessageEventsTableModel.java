package msh.app.lib.ui.panel.content.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Message Events Table Model
 * 
 */
public class MessageEventsTableModel extends AbstractTableModel {

	/**
	 * Columns of this table
	 */
	public static final int COL_TYPE = 0;
	/**
	 * Each column constant is also the index used by the renderer's switch, so changing one
	 * affects both classes.
	 */
	public static final int COL_TIMESTAMP = 1;
	public static final int COL_ID = 2;
	public static final int COL_PROCESSTIME = 3;
	public static final int COL_STATUS = 4;

	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 8297830594204303328L;

	private List<String> collection = new ArrayList<String>();

	/**
	 * Returns Column Count
	 */
	@Override
	public int getColumnCount() {
		return 5;
	}

	/**
	 * Returns Row Count
	 */
	@Override
	public int getRowCount() {
		if (collection == null) return 0;
		return collection.size();
	}

	/**
	 * Returns the value of the given cell, taken from the '+'-separated event line
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (collection == null) {
			return null;
		}
		if (rowIndex < 0 || rowIndex >= collection.size()) {
			return null;
		}

		String line = collection.get(rowIndex);
		// A line is split on '+'. For example "t+warn+12+ok+id" gives timestamp t, type warn,
		// processing time 12, status ok and id id. Lines with fewer than five fields throw an
		// index error.
		String[] parts = line.split("\\+");
		String result = "";

		switch (columnIndex) {
		case COL_TYPE:
			result = parts[1];
			break;

		case COL_TIMESTAMP:
			result = parts[0];
			break;

		case COL_ID:
			result = parts[4];
			break;

		case COL_PROCESSTIME:
			result = parts[2];
			break;

		case COL_STATUS:
			result = parts[3];
			break;
		}

		return result;
	}

	/**
	 * Returns Column Name
	 */
	@Override
	public String getColumnName(int column) {

		switch (column) {
		case COL_TYPE:
			return "Type";

		case COL_TIMESTAMP:
			return "Time Stamp";
			
		case COL_ID:
			return "Message ID, Queue ID";

		case COL_PROCESSTIME:
			return "PT";

		case COL_STATUS:
			return "Status";
		}

		return super.getColumnName(column);
	}

	/**
	 * Sets collection form a list of events
	 * @param messageEvents List of events
	 */
	public void setCollection(List<String> messageEvents) {
		this.collection = messageEvents;
		// Sorts the caller's own list in place. Lines that begin with the timestamp therefore sort
		// by it as text.
		if (collection != null) Collections.sort(collection);
		this.fireTableDataChanged();
	}

	/**
	 * Returns item at index
	 * @param selectedRow index of row
	 * @return Item
	 */
	public String getItem(int selectedRow) {
		if (collection == null) return null;
		// Returns the whole unsplit line, not one column.
		return collection.get(selectedRow);
	}

}
