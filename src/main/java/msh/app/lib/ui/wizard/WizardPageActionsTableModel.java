/*
 * Presents an IActionDescCollection as a two-column table, Type and Value, with both values read
 * from IDescDisplayable. Row indices map directly onto collection indices. addItem(req),
 * removeItem and setItem fire a full data change. The indexed addItem and setCollection change the
 * collection without firing an event.
 */
package msh.app.lib.ui.wizard;

import javax.swing.table.AbstractTableModel;

import msh.app.lib.action.desc.ActionDescCollection;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Model tabeli akcji filtra <i>MSH</i>.
 */
public class WizardPageActionsTableModel extends AbstractTableModel {
	
	// ----------------------------------------------------------- Constants
	
	/**
	 * Sygnatura wersji klasy wykorzystywana podczas jej serializacji.
	 */
	private static final long serialVersionUID = 2L;

	// ----------------------------------------------------------- Private Data
	
	private IActionDescCollection collection = new ActionDescCollection();

	// ----------------------------------------------------------- Public Methods
	
	@Override
	public int getColumnCount() {
		return 2;
	}
  
	@Override
	public int getRowCount() {
		return this.collection.size();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		IActionDesc item = collection.getAt(rowIndex);
		// A null item, or one that is not IDescDisplayable, gives empty cells; column indices
		// other than 0 and 1 also return null.
		if (item!=null && item instanceof IDescDisplayable){
			IDescDisplayable disp = (IDescDisplayable)item;
			
			// co mają zwrócić dane?
			switch (columnIndex){
				case 0: // nazwa
					return disp.getDisplayName();
					
				case 1: // wartość
					return disp.getDisplayValue();
			}
		}
		return null;
	}
	
	public void addItem(IActionDesc req) {
		collection.add(req);
		// A full data change makes JTable redraw every row and drop its selection, so callers
		// select a row again afterwards.
		fireTableDataChanged();
	}
	
	public void removeItem(int selectedRow) {
		collection.removeAt(selectedRow);
		fireTableDataChanged();
	}
	
	@Override
	public String getColumnName(int column) {
		switch (column){
			case 0:
				return "Type";
			case 1:
				return "Value";
		}
		return null;
	}

	public IActionDesc getItem(int selectedRow) {
		return collection.getAt(selectedRow);
	}
	
	public void setItem(int selectedRow, IActionDesc req) {
		collection.setAt(selectedRow, req);
		fireTableDataChanged();
	}
	
	public IActionDescCollection getCollection(){
		return this.collection;
	}
	
	public void setCollection(IActionDescCollection collection){
		// The reference is stored as given, so later edits change the caller's collection
		// directly.
		this.collection = collection;
	}
	
	public void addItem(int index, IActionDesc item){
		this.collection.add(index, item);
	}
}
