package msh.app.lib.ui.panel.content.events;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import msh.lib.base.helpers.RegexHelper;

/**
 * General Events Table Model
 * 
 */
public class GeneralEventsTableModel extends AbstractTableModel {

	/**
	 * Serialization
	 */
	private static final long serialVersionUID = -5118015400030440515L;

	private List<String> collection = new ArrayList<String>();

	/**
	 *  Returns Column Count
	 */
	@Override
	public int getColumnCount() { return 1; }

	/**
	 * Returns Row Count
	 */
	@Override
	public int getRowCount() {
		if (collection == null) return 0;
		return collection.size();
	}

	/**
	 * Returns Value at rowIndex
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (collection == null) return null;
		return collection.get(rowIndex);
	}

	/**
	 * Refresh with new data
	 * @param generalEvents New data
	 */
	public void setCollection(List<String> generalEvents) {
		// Keeps the caller's list itself, not a copy, so clear() empties that list too.
		this.collection = generalEvents;
		this.fireTableDataChanged();
	}

	/**
	 * Clears all data
	 */
	public void clear() {
		if (collection == null) return;
		collection.clear();
		this.fireTableDataChanged();
	}
	
	/**
	 * Returns item ID at index
	 * @param index Index of row
	 * @return ID
	 */
	public String getIdAt(int index) {
		// Unlike the other accessors, this does not check for a null collection and throws on a
		// bad index.
		String full = collection.get(index);
		// Takes the first run of 32 lowercase hex characters in the row; the result is null when
		// the row has none.
		return RegexHelper.get(full, "[0-9a-f]{32}");
	}
}
