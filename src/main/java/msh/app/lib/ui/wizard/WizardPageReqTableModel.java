/*
 * Swing table model that shows a requirement collection in two columns, the display name and the
 * display value of each entry. Each mutator changes the backing IReqDescCollection and then fires
 * a full data-changed event, so an attached JTable redraws every row.
 */
package msh.app.lib.ui.wizard;

import javax.swing.table.AbstractTableModel;

import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.req.iface.IReqDescCollection;

public class WizardPageReqTableModel extends AbstractTableModel {
    
    private static final long serialVersionUID = 2L;
    private IReqDescCollection collection = new ReqDescCollection();
    
    public int getColumnCount() {
        return 2;
    }
    
    public int getRowCount() {
        return collection.size();
    }
    
    /**
     * Returns null when the row holds no item, when the item does not implement IDescDisplayable,
     * or for any column other than 0 and 1.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        
        IReqDesc item = collection.getAt(rowIndex);
        if (item == null) {
            return null;
        }
        
        if (item instanceof IDescDisplayable == false) {
            return null;
        }
        
        IDescDisplayable disp = (IDescDisplayable) item;
        switch (columnIndex) {
        
        case 0: {
            return disp.getDisplayName();
        }
        
        case 1: {
            return disp.getDisplayValue();
        }
        
        default:
            return null;
        }
    }
    
    public void addItem(IReqDesc req) {
        collection.add(req);
        fireTableDataChanged();
    }
    
    public void removeItem(int selectedRow) {
        collection.removeAt(selectedRow);
        fireTableDataChanged();
    }
    
    @Override
    public String getColumnName(int column) {
        
        switch (column) {
        
        case 0:
            return "Type";
        
        case 1:
            return "Value";
        
        default:
            return null;
        
        }
    }
    
    public IReqDesc getItem(int selectedRow) {
        return collection.getAt(selectedRow);
    }
    
    public void setItem(int selectedRow, IReqDesc req) {
        collection.setAt(selectedRow, req);
        fireTableDataChanged();
    }
    
    /**
     * Returns the live backing collection; changes made through it fire no table event.
     */
    public IReqDescCollection getCollection() {
        return collection;
    }
    
    /**
     * Swaps the backing collection without firing any table event.
     */
    public void setCollection(IReqDescCollection collection) {
        this.collection = collection;
    }
}
