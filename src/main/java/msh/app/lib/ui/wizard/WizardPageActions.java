/*
 * Edits the ordered list of filter actions shown in a two-column table backed by
 * WizardPageActionsTableModel. New actions come from a popup menu that the caller fills with
 * template descriptors through addActionDescMenuPosition. Choosing an entry opens a DlgDesc around
 * a panel from WizardPageActionsFactory and appends the dialog result. Edit (button or double
 * click), Remove and Move Up/Down act on the single selected row and then select a row again,
 * because model changes reset the table. Every selection change runs updateControlsState, which
 * enables the row buttons; the caller passes the list in and out through
 * setCollection/getCollection and supplies extra services with setAdditionalData.
 */
package msh.app.lib.ui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.ui.IDescPanel;
import msh.app.lib.ui.dlg.DlgDesc;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IServicesContainer;
import msh.lib.base.iface.IUIEnvContext;
import msh.lib.ui.WaitCursor;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgMshException;

/**
 * Kontrolka umożliwiająca zmianę zawartości listy akcji filtra.
 */
public class WizardPageActions extends JPanel implements IWizardPage {
	
 // ---------------------------------------------------------- Private Classes
		
	private final class ButtonMoveUpDownActionListener implements ActionListener {

		/**
		 * True for Move Up and false for Move Down; it decides whether the row is reinserted one
		 * index before or after its old position.
		 */
		private boolean moveUp;
		
		public ButtonMoveUpDownActionListener(boolean moveUp){
			this.moveUp = moveUp;
		}

		@Override
		public void actionPerformed(ActionEvent ev) {
			try{
				
				// The move works by removing the selected row and reinserting it at the
				// neighbouring index. For example, moving row 2 up removes it and reinserts it at
				// index 1, so the old row 1 shifts to index 2. updateControlsState only enables
				// each button when a neighbour exists on that side.
				int selectedRow = wndTable.getSelectedRow();
				IActionDesc item = tableModel.getItem(selectedRow);
				
				// Usuwamy element
				tableModel.removeItem(selectedRow);
				
				// Reinsertujemy element
				if (this.moveUp==true) selectedRow--;
				else selectedRow++;
				tableModel.addItem(selectedRow, item);
				
				// Obsługujemy zaznaczenie (view)
				wndTable.changeSelection(selectedRow, 0, true, false);
				
			}catch (Exception ex){
				// ...and show the error
				DlgMshException.showDialog(context, ex);
			}
		}
	}
	
	/**
	 * A double click reuses the Edit button's logic, so both paths open the same dialog for the
	 * selected row.
	 */
	private final class TableMouseListener extends MouseAdapter {
		
		@Override
		public void mouseClicked(MouseEvent ev) {
			try{
				// On double click, edit selected item
				if (ev.getClickCount()!=2) return;
				
				ButtonEditActionListener edit = new ButtonEditActionListener();
				// Passing a null event is enough, because the edit listener never reads its event
				// argument.
				edit.actionPerformed(null);
				
			}catch (Exception ex){
				// ...and show the error
				DlgMshException.showDialog(context, ex);
			}
		}
	}
	
	/**
	 * Handles one popup menu entry: it adds a new action built from the template descriptor that
	 * the entry was created with.
	 */
	private final class MenuItemActionsAction implements ActionListener {
		
		private IActionDesc desc = null;

		public MenuItemActionsAction(IActionDesc req){
			desc = req;
		}

		@Override
		public void actionPerformed(ActionEvent ev) {
			IUIEnvContext env = context.get(IUIEnvContext.class);
			JMenuItem mi = (JMenuItem)ev.getSource();
			DlgDesc<IActionDesc> dlg = null;
			
			// The factory gets desc.clone() rather than the menu item's own descriptor, which
			// stays attached to the entry for every later pick.
			try{
				// Set wait cursor
				WaitCursor.show(mi);
				
				// Create proper panel
				IDescPanel<IActionDesc> panel = WizardPageActionsFactory.
					getPanel(context, desc.clone(), data);
				// A null panel is turned into an exception, so the catch block reports it instead
				// of building a dialog with no content.
				if (panel==null) throw new UnsupportedOperationException(
					"[INTERNALL ERROR] Factory cannot create panel.");
				
				// Show dialog
				dlg = new DlgDesc<IActionDesc>(context, env.getMainFrame(), 
					panel);
				// Cancelling leaves the table unchanged; the finally block still disposes the
				// dialog and restores the cursor.
				if (dlg.showDialog()!=DialogResult.OK) return;
				// addItem fires a full data change, which makes JTable clear its selection; the
				// appended row is the last one, so selecting getRowCount()-1 highlights it.
				IActionDesc result = dlg.getResult();
				
				// ADD new item.
				tableModel.addItem(result);
				
				// Set selection on new item
				wndTable.changeSelection(tableModel.getRowCount()-1, 0, true, 
					false);
				
			}catch (Exception ex){
				DlgMshException.showDialog(context, ex, 
					"Failed to open requirements window.");
			}finally{
				// Cleanup
				if (dlg!=null) dlg.dispose();
				
				// Restore arrow cursor
				WaitCursor.hide();
			}
		}
	}
	
	/**
	 * Keeps button enablement in step with the selection, including selections made by
	 * changeSelection after model updates.
	 */
	private final class TableSelectionListener implements ListSelectionListener {
		
		@Override
		public void valueChanged(ListSelectionEvent ev) {
			try{
				// Aktualizujemy stan elementów UI
				updateControlsState();
				
			}catch (Exception e){
				// Nie logujemy i nie właczamy się (nic się nie da zrobić)
			}
	    }
	}

	/**
	 * Shared by the Edit button and double click: it opens the editor for the selected row and, on
	 * OK, replaces that row with the dialog result.
	 */
	private final class ButtonEditActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			DlgDesc<IActionDesc> dlg = null;
			
			try{
				// Waiting cursor
				WaitCursor.show(wndButtonEdit);
				
				// Get environment
				IUIEnvContext env = context.get(
					IUIEnvContext.class);
				// Without IUIEnvContext there is no main frame to own the dialog, so the edit is
				// refused and reported in an error dialog.
				if (env==null) throw new UnsupportedOperationException(
					"PROVIDE VALID IUIENVCONTEXT!");
				
				int selectedRow = wndTable.getSelectedRow();
				// Unlike the add path, this passes the row's own descriptor to the factory, not a
				// clone.
				IActionDesc req = tableModel.getItem(selectedRow);
				
				// Create proper panel
				IDescPanel<IActionDesc> item = WizardPageActionsFactory.
					getPanel(context, req, data);
				dlg = new DlgDesc<IActionDesc>(context, env.getMainFrame(), 
					item);
				
				// Show dialog
				if (dlg.showDialog()!=DialogResult.OK) return;
				// setItem fires a full data change that clears the selection. changeSelection with
				// toggle set to true therefore adds the same row back to the selection rather than
				// removing it.
				IActionDesc result = dlg.getResult();
				
				// EDIT current row
				tableModel.setItem(selectedRow, result);
				
				// Set selection on edited item
				wndTable.changeSelection(selectedRow, 0, true, false);
				
			}catch (Exception ex){
				DlgMshException.showDialog(context, ex);
			}finally{
				
				// Cleanup
				if (dlg!=null) dlg.dispose();
				
				// Arrow cursor
				WaitCursor.hide();
			}
		}
	}

	/**
	 * Removes the selected row after a yes/no confirmation whose title is the application name.
	 */
	private final class ButtonRemoveActionListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			try{
				// Need application name
				IUIEnvContext env = context.get(
					IUIEnvContext.class);
				
				int option = JOptionPane.showConfirmDialog(env.getMainFrame(), 
					"Are you sure you want to remove selected element?", 
					env.getAppName(), JOptionPane.YES_NO_OPTION);
				// Any answer other than Yes, including closing the dialog, leaves the list
				// unchanged.
				if (JOptionPane.YES_OPTION!=option) return;
				
				int selectedRow = wndTable.getSelectedRow();
				
				// Remove selected item
				tableModel.removeItem(selectedRow);
				
				// Set new selection
				int newSelectedRow = selectedRow >= tableModel.getRowCount() ? 
					tableModel.getRowCount()-1 : selectedRow;
				// The selection stays at the same index, or moves to the new last row when the
				// last row was removed. For example, removing row 2 of 3 leaves 2 rows, so row 1
				// is selected.
				wndTable.changeSelection(newSelectedRow, 0, true, false);
				
			}catch (Exception ex){
				// ...and show the error
				DlgMshException.showDialog(context, ex, 
					"Failed to remove recipient.");
			}
		}
	}
	
	/**
	 * Shows the popup of action templates just below the Add button, using the button height as
	 * the y offset.
	 */
	private final class ButtonAddActionListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent ev) {
			JButton button = (JButton)ev.getSource();
			
			try{
				thisActionsPopupMenu.show(button, 0, button.getHeight());
				
			}catch (Exception ex){
				// ... and tell as about the error
				DlgMshException.showDialog(context, ex);
			}
		}
	}
	
	// ----------------------------------------------------------- Private Data

	private static final long serialVersionUID = 4447777114669327503L;
	
	private JTable wndTable;
	/**
	 * Holds the action list being edited; every handler reads and changes rows only through it.
	 */
	private WizardPageActionsTableModel tableModel;
	private JButton wndButtonEdit;
	private JButton wndButtonRemove;
	private JLabel lblTheRequiredCondition;
	/**
	 * Shared with dialogs, error reporting and the panel factory.
	 */
	private IContext context;
	private String pageName;
	private JButton wndButtonMoveDown;
	private JButton wndButtonMoveUp;
	/**
	 * Filled by addActionDescMenuPosition and addSeparatorMenuPosition; it has no entries until
	 * the caller adds them.
	 */
	private JPopupMenu thisActionsPopupMenu = new JPopupMenu();
	/**
	 * Extra services handed to WizardPageActionsFactory. It stays null until setAdditionalData is
	 * called, and some panel types refuse to open without it.
	 */
	private IServicesContainer data = null;
	
	// ------------------------------------------------------------ Constructor
	
	/**
	 * Konstruktor.
	 */
	public WizardPageActions(IContext context, String pageName){
		super();
		
		// pamiętamy kontekst
		this.context = context;
		this.pageName = pageName;
		
		// make me nice!
		this.setMinimumSize(new Dimension(250, 250));
		// 573 matches the default width given to the description label in the horizontal group
		// below.
		this.setSize(new Dimension(573, 373));
		
		// ---- wndButtonAdd -----
		JButton btnAdd = new JButton("Add");
		btnAdd.setIcon(new ImageIcon(WizardPageActions.class.getResource(
			"/resources/view_menu.gif")));
		btnAdd.setToolTipText("Add new recipient e-mail address");
		btnAdd.setMnemonic('A');
		btnAdd.addActionListener(new ButtonAddActionListener());
						
		// ---- wndButtonEdit -----
		wndButtonEdit = new JButton("Edit...");
		wndButtonEdit.setToolTipText("Edit selected recipient e-mail address");
		wndButtonEdit.setMnemonic('E');
		wndButtonEdit.addActionListener(new ButtonEditActionListener());
		
		// ---- wndButtonRemove -----
		wndButtonRemove = new JButton("Remove");
		wndButtonRemove.setToolTipText("Remove selected recipient");
		wndButtonRemove.setMnemonic('R');
		wndButtonRemove.addActionListener(new ButtonRemoveActionListener());
		
		// tabela
		JScrollPane scrollPaneReq = new JScrollPane();
		
		// Dark banner across the top that shows the text passed to setDescription; the vertical
		// group fixes its height at 50.
		lblTheRequiredCondition = new JLabel("<dynamic>");
		lblTheRequiredCondition.setForeground(Color.WHITE);
		lblTheRequiredCondition.setVerticalAlignment(SwingConstants.TOP);
		lblTheRequiredCondition.setOpaque(true);
		lblTheRequiredCondition.setBackground(Color.DARK_GRAY);
		
		// przyciski MoveUp i MoveDown
		wndButtonMoveUp = new JButton("Move Up");
		// One listener class serves both move buttons, and the flag picks the direction.
		wndButtonMoveUp.addActionListener(new ButtonMoveUpDownActionListener(
			true));
		
		wndButtonMoveDown = new JButton("Move Down");
		wndButtonMoveDown.addActionListener(new ButtonMoveUpDownActionListener(
				false));
								
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally, the description label spans the full width, while the button row and the
		// table sit inside container gaps.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(lblTheRequiredCondition, GroupLayout.DEFAULT_SIZE, 
					573, Short.MAX_VALUE)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(scrollPaneReq, GroupLayout.DEFAULT_SIZE, 
							549, Short.MAX_VALUE)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(btnAdd)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(wndButtonEdit)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(wndButtonRemove)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(wndButtonMoveUp)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(wndButtonMoveDown)))
					.addContainerGap())
		);
		// Vertically the order is label, then the buttons on one baseline, then the table, which
		// takes any extra height.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addComponent(lblTheRequiredCondition, GroupLayout.PREFERRED_SIZE, 
						50, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(btnAdd)
						.addComponent(wndButtonEdit)
						.addComponent(wndButtonRemove)
						.addComponent(wndButtonMoveUp)
						.addComponent(wndButtonMoveDown))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(scrollPaneReq, GroupLayout.DEFAULT_SIZE, 266, 
						Short.MAX_VALUE)
					.addContainerGap())
		);
				
		// The table is created after the layout and placed into the scroll pane the layout already
		// references.
		tableModel = new WizardPageActionsTableModel();
		wndTable = new JTable(tableModel);
		wndTable.addMouseListener(new TableMouseListener());
		wndTable.getSelectionModel().addListSelectionListener(
			new TableSelectionListener());
		// Single selection is required because every handler acts on getSelectedRow alone.
		wndTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		
		wndTable.setRowHeight(20);
		wndTable.setFocusable(false);
		wndTable.setIntercellSpacing(new Dimension(0, 0));	// w pikselach!
		wndTable.setShowGrid(false);
		wndTable.setFillsViewportHeight(true);
		wndTable.getTableHeader().setReorderingAllowed(false);
		// Equal minimum, maximum and preferred widths of 200 pin the Type column, and the Value
		// column takes the rest.
		wndTable.getColumnModel().getColumn(0).setMinWidth(200);
		wndTable.getColumnModel().getColumn(0).setMaxWidth(200);
		wndTable.getColumnModel().getColumn(0).setPreferredWidth(200);
		scrollPaneReq.setViewportView(wndTable);
		
		// After the layout is installed, the closing updateControlsState call disables Edit,
		// Remove and both move buttons, because no row is selected yet.
		this.setLayout(groupLayout);
		
		// Aktualizujemy stan UI
		updateControlsState();
	}

	// ------------------------------------------------------- Private Methods
	
	private void updateControlsState() {
		
		// Aktualizujemy stan elemetów UI
		int selectedRow = wndTable.getSelectedRow();
		
		// Stan przycisków ...
		boolean enableButtonEdit = wndTable.getSelectedRowCount() > 0;
		boolean enableButtonRemove = wndTable.getSelectedRowCount() > 0;
		// With no selection, getSelectedRowCount is 0, so every row button is off. Otherwise Up is
		// off on row 0 and Down on the last row. For example, with 3 rows and row 2 selected, 2 ==
		// 3-1 disables Move Down while Move Up stays enabled.
		boolean enableButtonUp = (selectedRow != 0) && enableButtonEdit;
		boolean enableButtonDown = (selectedRow != wndTable.getRowCount()-1) && 
			enableButtonEdit;
		wndButtonEdit.setEnabled(enableButtonEdit);
		wndButtonRemove.setEnabled(enableButtonRemove);
		wndButtonMoveUp.setEnabled(enableButtonUp);
		wndButtonMoveDown.setEnabled(enableButtonDown);
	}
	
	// ----------------------------------------------------------- Public Methods

	/**
	 * Dodaje pozycję menu kontekstowego związaną z możliwością dodania 
	 * akcji filtra.
	 * @param desc Opis wykonywanej akcji.
	 */
	public void addActionDescMenuPosition(IActionDesc desc){
		
		// default
		String name = "(unknown)";
		
		// przygotowujemy nazwę
		if (desc instanceof IDescDisplayable)
			name = ((IDescDisplayable)desc).getDisplayName();
		
		// dodajemy pozycję do menu kontekstowego
		JMenuItem mi = new JMenuItem(String.format("%s...", name));
		// The menu item keeps this descriptor as its template. Descriptors that are not
		// IDescDisplayable appear as "(unknown)...".
		mi.addActionListener(new MenuItemActionsAction(desc));
		thisActionsPopupMenu.add(mi);		
	}
	
	/**
	 * Dodaje separator do menu kontekstowego.
	 */
	public void addSeparatorMenuPosition(){
		thisActionsPopupMenu.add(new JSeparator());
	}
	
	/**
	 * Metoda ustawia opis grupy warunków i akcji.
	 * @param text Treść opisu.
	 */
	public void setDescription(String text){
		// The text goes into a single-cell HTML table with cellpadding 5 so the label shows it
		// padded. It is inserted as is, so any markup in it is rendered too.
		lblTheRequiredCondition.setText(String.format(
			"<html><table cellpadding=5><tr><td>%s</td></tr></table></html>", 
			text));
	}
	
	// --------------------------------------------------- IWizardPage Methods
	
	@Override
	public String getWizardPageName() {
		return pageName;
	}

	/**
	 * Edits go into the model's collection as they are made, so this page has nothing to commit
	 * when the wizard finishes.
	 */
	@Override
	public void apply() {
		
	}

	/**
	 * The model keeps this reference and changes it in place, and getCollection returns the same
	 * object.
	 */
	public void setCollection(IActionDescCollection col){
		tableModel.setCollection(col);
	}

	public IActionDescCollection getCollection(){
		return tableModel.getCollection();
	}
	
	/**
	 * Must be called before adding or editing AttachStripActionDesc or NewMessageActionDesc
	 * actions; without it the factory throws an internal error.
	 */
	public void setAdditionalData(IServicesContainer data){
		this.data = data;
	}
}
