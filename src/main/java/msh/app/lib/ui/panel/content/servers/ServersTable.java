/*
 * JTable for the server list: single selection, no grid or cell spacing, 20px rows and fixed
 * column order. Column 0 gets the icon renderer, and column 1 is pinned at 50px because its
 * minimum, maximum and preferred widths are equal.
 */
package msh.app.lib.ui.panel.content.servers;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class ServersTable extends JTable {

    private static final long serialVersionUID = -2204121406956985027L;

    public ServersTable(final ServersTableModel serversTableModel) {
        super(serversTableModel);
        setShowGrid(false);
        setFillsViewportHeight(true);
        setBorder(null);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setIntercellSpacing(new Dimension(0, 0));
        setRowHeight(20);
        setFillsViewportHeight(true); 
        getTableHeader().setReorderingAllowed(false);
        
        ServersTableCellRenderer renderer = new ServersTableCellRenderer();
        // The columns already exist here because super() built them from the model's two columns.
        getColumnModel().getColumn(0).setCellRenderer(renderer);
        getColumnModel().getColumn(1).setMinWidth(50);
        getColumnModel().getColumn(1).setMaxWidth(50);
        getColumnModel().getColumn(1).setPreferredWidth(50);
    }
}
