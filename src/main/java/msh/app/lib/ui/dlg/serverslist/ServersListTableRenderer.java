/*
 * Renders each cell of the servers list table as a new JLabel built from the row's server
 * description and the cell value. Column 0 gets an icon and a tooltip that depend on whether the
 * server is a ServerDescTest, column 2 is centred, and every column shows the value's text.
 * Selected rows are painted with the look-and-feel's table selection colour.
 */
package msh.app.lib.ui.dlg.serverslist;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import msh.app.lib.ServerDescTest;
import msh.lib.base.iface.IServerDesc;

/**
 * Servers list table cell renderer.
 *
 */
public class ServersListTableRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = -3130486595703998556L;

    @Override
    public Component getTableCellRendererComponent(JTable tableView, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // A new label is built on every call instead of reusing this renderer, so nothing carries
        // over from an earlier cell; that is also why the selection background has to be set by
        // hand below.
        JLabel label = new JLabel();
        // This renderer only works on a ServersListTable; any other JTable makes the cast throw
        // ClassCastException.
        ServersListTable table = (ServersListTable) tableView;
        // The row index is passed to getServerAt unchanged, so the table's own lookup decides
        // which description matches this row.
        IServerDesc desc = table.getServerAt(row);
        
        switch (column) {
            case ServersListTableModel.COL_ADDRESS:
                //
                // Get image icon.
                //
                String source = "/resources/computer.png";
                String tooltip = "Real Server";
                // Test servers are detected by their runtime type, so any subclass of
                // ServerDescTest also gets the test icon and tooltip.
                if (desc instanceof ServerDescTest) {
                    source = "/resources/icon-test-computer-16x16.png";
                    tooltip = "Test Server";
                }
                // The leading slash makes getResource look up the path from the classpath root,
                // not from this class's package.
                ImageIcon icon = new ImageIcon(ServersListTableRenderer.class.getResource(source));
                label.setIcon(icon);
                label.setToolTipText(tooltip);
                break;
            case ServersListTableModel.COL_PORT:
                label.setHorizontalAlignment(SwingConstants.CENTER);
                break;
        }
        
        //
        // Set label text.
        //
        if (value != null)
            label.setText(value.toString());

        //
        // Set background color for selected row.
        //
        if (isSelected) {
            // A JLabel is not opaque by default and would not paint its background, so the
            // selection colour would not show without this.
            label.setOpaque(true);
            Color color = UIManager.getColor("Table.selectionBackground");
            label.setBackground(color);
        }
        
        return label;
    }
}
