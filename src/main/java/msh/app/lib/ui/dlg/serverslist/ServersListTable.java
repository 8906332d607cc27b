/*
 * Provides a JTable preset for the servers list, backed by its own ServersListTableModel. Every
 * change goes through the model and is followed by an explicit selection, so the dialog's
 * selection listener sees the updated state. It allows single selection only and gives the port
 * and login columns fixed widths, which leaves the address column the rest.
 */
package msh.app.lib.ui.dlg.serverslist;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IServerDescCollection;

public class ServersListTable extends JTable {
	
	private static final long serialVersionUID = 2734687652577650916L;
	
	/**
	 * Created with the table and installed in the constructor before any column is configured; the
	 * columns exist only once the model is set.
	 */
	private ServersListTableModel model = new ServersListTableModel();
	
	public ServersListTable() {
		
		setModel(model);		
		setBorder(null);
		setShowGrid(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setIntercellSpacing(new Dimension(0, 0));
		setRowHeight(20);
		setFillsViewportHeight(true);
		setFocusable(false);
		
		getTableHeader().setReorderingAllowed(false);
		
		ServersListTableRenderer renderer = new ServersListTableRenderer();
		
		// Columns are found by the model's index constants; with reordering disabled, view
		// positions stay equal to those indices.
		getColumnModel().getColumn(ServersListTableModel.COL_ADDRESS).setCellRenderer(renderer);
		getColumnModel().getColumn(ServersListTableModel.COL_PORT).setCellRenderer(renderer);		

		getColumnModel().getColumn(ServersListTableModel.COL_PORT).setPreferredWidth(50);
		getColumnModel().getColumn(ServersListTableModel.COL_PORT).setMinWidth(50);
		getColumnModel().getColumn(ServersListTableModel.COL_PORT).setMaxWidth(50);
		
		getColumnModel().getColumn(ServersListTableModel.COL_LOGIN).setPreferredWidth(150);
		getColumnModel().getColumn(ServersListTableModel.COL_LOGIN).setMinWidth(150);
		getColumnModel().getColumn(ServersListTableModel.COL_LOGIN).setMaxWidth(150);
						
	}

	public void addServer(IServerDesc desc) {
		
		model.addServer(desc);		
		// fireTableDataChanged in the model makes JTable clear the selection. The toggle argument
		// therefore always selects the newly appended last row.
		changeSelection(getRowCount() - 1, 0, true, false);
	}

	public void removeServerAt(int index) {
		
		model.removeServerAt(index);
		// Keeps the selection at the same index, or at the new last row. For example, removing
		// index 2 of 3 rows leaves 2 rows, and 2 >= 2 selects row 1. Removing the only row gives
		// -1.
		int newrow = index >= getRowCount() ? getRowCount() - 1 : index;		
		changeSelection(newrow, 0, true, false);		
	}
	
	public void setServerAt(int index, IServerDesc desc) {
		
		model.setServerAt(index, desc);		
		// Reselects the edited row, because the full data change in the model has just cleared the
		// selection.
		changeSelection(index, 0, true, false);		
	}
	
	public IServerDesc getServerAt(int index) {
		
		return model.getServerAt(index);
	}

	public IServerDescCollection getServers() {
				
		return model.getServers();
	}
	
	public void setServers(IServerDescCollection servers) {
		
		model.setServers(servers);		
	}

	public boolean contains(IServerDesc desc) {
		
		return model.contains(desc);
	}	

}
