/*
 * Single-selection Swing table showing MIME headers as name and value rows. It delegates storage
 * to its own MimeHeadersTableModel, and after each add, remove or replace it moves the selection
 * to a sensible row. setHeaders swaps the whole collection without moving the selection.
 */
package msh.app.lib.ui;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import msh.app.lib.MimeHeader;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;

public class MimeHeadersTable extends JTable {

	private static final long serialVersionUID = -550661552212520133L;

	/**
	 * Created with the table and installed in the constructor; every header operation below goes
	 * through it.
	 */
	private MimeHeadersTableModel model =
			new MimeHeadersTableModel();

	public MimeHeadersTable() {
		super();

		this.setModel(model);
		this.setBorder(null);
		this.setShowGrid(false);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setIntercellSpacing(new Dimension(0, 0));
		this.setRowHeight(20);
		this.setFillsViewportHeight(true);
		this.setFocusable(false);
		this.getTableHeader().setReorderingAllowed(false);
	}

	public void addHeader(IMimeHeader mimeHeader) {
		this.model.addHeader(mimeHeader);
		// Row count is read after the model call, so it already includes the new header and the
		// last row is selected.
		this.changeSelection(this.getRowCount() - 1, 0, true, false);
	}

	public void removeHeaderAt(int index) {
		this.model.removeHeaderAt(index);
		// Keeps the selection at the same index, or moves it to the new last row. Example: with
		// three rows, removing index 2 leaves two rows, so row 1 is selected; removing the only
		// row gives -1.
		int newrow  = index >= this.getRowCount() ? this.getRowCount() - 1 : index;
		this.changeSelection(newrow, 0, true, false);
	}

	public IMimeHeader getHeaderAt(int index) {
		return this.model.getHeaderAt(index);
	}

	public void setHeaderAt(int index, MimeHeader header) {
		this.model.setHeaderAt(index, header);
		// Reselects the row whose header was just replaced.
		this.changeSelection(index, 0, true, false);
	}

	public void setHeaders(IMimeHeaderCollection headers) {
		this.model.setHeaders(headers);
	}

	public IMimeHeaderCollection getHeaders() {
		// Returns the collection the model holds, so changing it directly bypasses the model's
		// change events.
		return this.model.getHeaders();
	}
}
