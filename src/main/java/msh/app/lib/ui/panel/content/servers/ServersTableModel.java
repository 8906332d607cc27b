/*
 * Table model backed by an IServerDescCollection, with two columns, address and port, read from
 * the collection by row index. add, removeItem and setCollection each fire a full data change and
 * broadcast CmdUpdateServerCollection. add and a non-empty setCollection also request expansion of
 * the "servers" tree node. clear() only empties the collection and fires no table event.
 */
package msh.app.lib.ui.panel.content.servers;

import javax.swing.table.AbstractTableModel;

import msh.app.lib.ui.commands.CmdExpandTreeNode;
import msh.lib.base.ServerDescCollection;
import msh.lib.base.dispatcher.CommandsDispatcher;
import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IServerDescCollection;

public class ServersTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 387149020986028892L;
    
    private IServerDescCollection collection = new ServerDescCollection();

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int getRowCount() {
        return collection.size();
    }

    @Override
    public Object getValueAt(int row, int column) {
        // An unknown column index falls through to null.
        IServerDesc desc = collection.getAt(row);
        switch(column) {
            case 0:
                return desc.getAddress();
            case 1:
                return desc.getPort();
        }
        return null;
    }
    
    @Override
    public String getColumnName(int index) {
        switch(index) {
            case 0:
                return "Server Address";
            case 1:
                return "Port";
        }
        return null;
    }
    
    
    public void add(IServerDesc desc) throws Exception {
        collection.add(desc);
        fireTableDataChanged();
        CommandsDispatcher.getInstance().sendCommand(new CmdUpdateServerCollection(this.collection));
        CommandsDispatcher.getInstance().sendCommand(new CmdExpandTreeNode(null, "servers"));
    }

    public IServerDesc getItem(int selectedRow) {
        return this.collection.getAt(selectedRow);
    }
    
    public void removeItem(int selectedRow) throws Exception {
        collection.removeAt(selectedRow);
        fireTableDataChanged();
        CommandsDispatcher.getInstance().sendCommand(new CmdUpdateServerCollection(this.collection));
    }

    public IServerDescCollection getCollection() {
        return collection;
    }

    public void setCollection(IServerDescCollection serverDescCollection) throws Exception {
        // Keeps the given reference rather than copying it, so later edits through add or
        // removeItem change the caller's collection too.
        this.collection = serverDescCollection;
        fireTableDataChanged();
        CommandsDispatcher.getInstance().sendCommand(new CmdUpdateServerCollection(this.collection));
        if(collection.size() > 0) {
            CommandsDispatcher.getInstance().sendCommand(new CmdExpandTreeNode(null, "servers"));
        }
    }

    public void clear() {
        collection.clear();
    }
}
