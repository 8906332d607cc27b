/*
 * Adapts an IServerDescCollection to a three-column table model: address, login and port. Reads
 * treat a null collection as empty. Every mutator edits the collection and then fires a full data
 * change, which makes any attached JTable repaint and drop its selection. setServers stores the
 * caller's collection itself, so all later edits land in that object.
 */
package msh.app.lib.ui.dlg.serverslist;

import javax.swing.table.AbstractTableModel;

import msh.lib.base.ServerDescCollection;
import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IServerDescCollection;
import msh.lib.base.iface.IUserCredentials;

public class ServersListTableModel extends AbstractTableModel {
	
	private static final long serialVersionUID = 7117872773837810860L;
	/**
	 * Starts as an empty collection; setServers can replace it with any collection, including
	 * null.
	 */
	private IServerDescCollection servers = new ServerDescCollection();
	
	public static final int COL_ADDRESS = 0;
	public static final int COL_LOGIN = 1;
	public static final int COL_PORT = 2;
	
	/**
	 * The column indices must stay 0 to COL_COUNT-1, because getValueAt range-checks against this
	 * count and getColumnName switches on the same constants.
	 */
	public static final int COL_COUNT = 3;	

	@Override
	public int getColumnCount() {
		return COL_COUNT;
	}

	@Override
	public int getRowCount() {
		if (servers == null) {
			return 0;
		}
		
		return servers.size();
	}

	@Override
	public Object getValueAt(int row, int col) {
		
		if (servers == null) {
			return null;
		}
		
		// Out-of-range rows and columns give null instead of reaching the collection.
		if (row < 0 || row >= servers.size()) {
			return null;
		}
		
		if (col < 0 || col >= COL_COUNT) {
			return null;
		}
		
		IServerDesc desc = servers.getAt(row);
		
		switch(col) {
		case COL_ADDRESS:
			Boolean isConnected = (Boolean)desc.getCustomValue(); 
			// A custom value of Boolean.TRUE marks the entry as connected; for example an address
			// "srv" is shown as "srv (connected)".
			if (isConnected != null && isConnected.booleanValue()) {
				return String.format("%s (connected)", desc.getAddress());
			} else {
				return desc.getAddress();
			}
			
		case COL_LOGIN:
			IUserCredentials userCredentials = desc.getUserCredentials();
			if (userCredentials == null) {
				// Entries with no credentials show "guest" in the Login column.
				return "guest";
			} else {
				return userCredentials.getLogin();
			}
		case COL_PORT:
			return desc.getPort();
		}
		
		return null;
	}

	@Override
	public String getColumnName(int column) {

		switch(column) {
		case COL_ADDRESS:
			return "Server Address";
		case COL_LOGIN:
			return "Login";
		case COL_PORT:
			return "Port";
		}
		
		// Any other index falls back to AbstractTableModel's spreadsheet-style names.
		return super.getColumnName(column);
	}
	
	public void addServer(IServerDesc desc) {
		
		if (servers == null) {
			// Adding is the only mutator that recovers from a null collection; remove and set do
			// nothing in that case.
			servers = new ServerDescCollection();			
		}
		
		servers.add(desc);				
		fireTableDataChanged();
	}

	public void removeServerAt(int index) {
		
		if (servers == null) {
			return;			
		}
		
		servers.removeAt(index);	
		fireTableDataChanged();
	}
	
	public void setServerAt(int index, IServerDesc desc) {

		if (servers == null) {
			return;			
		}
		
		servers.setAt(index, desc);			
		fireTableDataChanged();		
	}
	
	public IServerDesc getServerAt(int index) {
		
		if (servers == null) {
			return null;			
		}
		
		return servers.getAt(index);				
	}
	
	public IServerDescCollection getServers() {
		return servers;
	}

	public void setServers(IServerDescCollection servers) {
		
		// Stores the reference without copying and refreshes every row.
		this.servers = servers;					
		fireTableDataChanged();
	}

	public boolean contains(IServerDesc desc) {
		
		// A null collection contains nothing, as for the other accessors.
		return servers != null && servers.contains(desc);
	}
	
}
