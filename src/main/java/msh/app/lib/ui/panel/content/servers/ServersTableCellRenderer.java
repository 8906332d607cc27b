/*
 * Renders server table cells as a new JLabel on each call, adding a computer icon in column 0.
 * Selected cells are painted with the look-and-feel selection colour; unselected labels stay
 * non-opaque, so the table background shows through.
 */
package msh.app.lib.ui.panel.content.servers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class ServersTableCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 6678774337051606989L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel label = new JLabel();
        // The value is cast to String; ServersTable installs this renderer only on column 0, the
        // address column.
        label.setText((String) value);
        switch(column) {
            case 0:
                label.setIcon(new ImageIcon(ServersTableCellRenderer.class.getResource("/resources/computer.png")));
                break;
            default:
                break;
        }
        if(isSelected) {
            label.setOpaque(true);
            label.setBackground(UIManager.getColor("Table.selectionBackground"));
        }
        return label;
    }
}
