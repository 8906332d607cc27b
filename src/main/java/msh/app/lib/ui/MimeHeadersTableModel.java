/*
 * Two-column table model, name and value, over an IMimeHeaderCollection. Each change goes through
 * the collection and then fires a full data-changed event, so attached tables redraw every row.
 */
package msh.app.lib.ui;

import javax.swing.table.AbstractTableModel;

import msh.app.lib.MimeHeader;
import msh.app.lib.MimeHeaderCollection;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;

public class MimeHeadersTableModel
extends AbstractTableModel {

	private static final long serialVersionUID = -5118448525919229266L;

	/**
	 * Column indices used by both getValueAt and getColumnName.
	 */
	private final static int COL_NAME = 0;
	private final static int COL_VALUE = 1;

	/**
	 * Starts as an empty collection, so the table shows zero rows until headers are added or set.
	 */
	private IMimeHeaderCollection headers = new MimeHeaderCollection();

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public int getRowCount() {
		return this.headers.size();
	}

	@Override
	public Object getValueAt(int row, int col) {
		// The header is fetched before the column is checked, so an out-of-range row fails even
		// for an unknown column.
		IMimeHeader at = this.headers.getAt(row);

		switch (col) {
		case COL_NAME:
			return at.getName();

		case COL_VALUE:
			return at.getValue();

		default:
			return null;
		}
	}

	@Override
	public String getColumnName(int column) {

		switch (column) {
		case COL_NAME:
			return "Name";

		case COL_VALUE:
			return "Value";

		default:
			// Any column past the two defined ones falls back to AbstractTableModel's
			// spreadsheet-style names.
			return super.getColumnName(column);
		}
	}

	public void addHeader(IMimeHeader mimeHeader) {
		this.headers.add(mimeHeader);
		// A full data-changed event is fired instead of a row-inserted event, so listeners refresh
		// all rows.
		this.fireTableDataChanged();
	}

	public void removeHeaderAt(int index) {
		this.headers.removeAt(index);
		this.fireTableDataChanged();
	}

	public IMimeHeader getHeaderAt(int index) {
		return this.headers.getAt(index);
	}

	public void setHeaderAt(int index, MimeHeader header) {
		this.headers.setAt(index, header);
		this.fireTableDataChanged();
	}

	public void setHeaders(IMimeHeaderCollection headers) {
		// Stores the given collection itself; a null argument makes getRowCount throw
		// NullPointerException.
		this.headers = headers;
		this.fireTableDataChanged();
	}

	public IMimeHeaderCollection getHeaders() {
		return this.headers;
	}
}
