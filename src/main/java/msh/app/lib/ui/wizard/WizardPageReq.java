/*
 * A wizard page that edits a list of requirement descriptors in a table, plus whether all or any
 * of them must hold. Add shows a popup menu whose entries the caller registers in advance through
 * addReqDescMenuPosition and addSeparatorMenuPosition. Picking an entry clones that template,
 * edits the clone in a DlgDesc dialog whose panel comes from WizardPageReqFactory, and appends the
 * result. Edit (button or double-click) and Remove act on the single selected row, and a selection
 * listener enables those buttons only while a row is selected. setReqCollection loads the table
 * and the combo, and getRequirementsCollection writes the combo choice back onto the model's
 * collection.
 */
package msh.app.lib.ui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.app.lib.ui.IDescPanel;
import msh.app.lib.ui.dlg.DlgDesc;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IUIEnvContext;
import msh.lib.ui.WaitCursor;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgMshException;

public class WizardPageReq extends JPanel implements IWizardPage {
	private static final long				serialVersionUID	= 6819254952997381146L;
	private JTable							wndTable;
	private JLabel							lblTheRequiredCondition;
	private JComboBox						wndComboBoxType;
	/**
	 * Backs the table. Add, edit and remove all go through this model, and its collection is what
	 * getRequirementsCollection returns.
	 */
	protected WizardPageReqTableModel		tableModel;
	private JButton							wndButtonEdit;
	private JButton							wndButtonRemove;

	public WizardPageReq(final IContext context,
			final String pageName,
			final String reqComboText) {
		this.context = context;
		this.pageName = pageName;

		// The 250x250 minimum keeps the buttons, combo and table usable when the wizard is shrunk.
		setMinimumSize(new Dimension(250, 250));
		setSize(new Dimension(573, 373));

		final JButton btnAdd = new JButton("Add");
		btnAdd.setIcon(new ImageIcon(WizardPageReq.class.getResource("/resources/view_menu.gif")));
		btnAdd.setToolTipText("Add new recipient e-mail address");
		btnAdd.setMnemonic('A');
		btnAdd.addActionListener(new ButtonAddActionListener());

		wndButtonEdit = new JButton("Edit...");
		wndButtonEdit.setToolTipText("Edit selected recipient e-mail address");
		wndButtonEdit.setMnemonic('E');
		wndButtonEdit.addActionListener(new ButtonEditActionListener());

		wndButtonRemove = new JButton("Remove");
		wndButtonRemove.setToolTipText("Remove selected recipient");
		wndButtonRemove.setMnemonic('R');
		wndButtonRemove.addActionListener(new ButtonRemoveActionListener());

		final JScrollPane scrollPaneReq = new JScrollPane();

		// This placeholder is replaced through setDescription.
		lblTheRequiredCondition = new JLabel("<dynamic>");
		lblTheRequiredCondition.setForeground(Color.WHITE);

		lblTheRequiredCondition.setVerticalAlignment(SwingConstants.TOP);
		lblTheRequiredCondition.setOpaque(true);
		lblTheRequiredCondition.setBackground(Color.DARK_GRAY);

		wndComboBoxType = new JComboBox();

		final GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(groupLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(lblTheRequiredCondition, GroupLayout.DEFAULT_SIZE,
						573, Short.MAX_VALUE)
				.addGroup(
						groupLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(scrollPaneReq, GroupLayout.DEFAULT_SIZE,
														549, Short.MAX_VALUE)
												.addGroup(
														groupLayout.createSequentialGroup()
																.addComponent(btnAdd)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(wndButtonEdit)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(wndButtonRemove)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
																		108, Short.MAX_VALUE)
																.addComponent(wndComboBoxType, GroupLayout.PREFERRED_SIZE,
																		204, GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));
		groupLayout.setVerticalGroup(groupLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						groupLayout.createSequentialGroup()
								.addComponent(lblTheRequiredCondition, GroupLayout.PREFERRED_SIZE, 50,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(btnAdd)
										.addComponent(wndButtonEdit)
										.addComponent(wndButtonRemove)
										.addComponent(wndComboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(scrollPaneReq, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
								.addContainerGap()));

		// The table is built after the layout groups but before updateControlsState runs at the
		// end of the constructor, which reads its selection.
		tableModel = new WizardPageReqTableModel();
		wndTable = new JTable(tableModel);
		wndTable.addMouseListener(new TableMouseListener());
		wndTable.getSelectionModel().addListSelectionListener(new TableSelectionListener());

		// With single selection, getSelectedRow identifies the one row that Edit and Remove act
		// on.
		wndTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		wndTable.setRowHeight(20);
		wndTable.setFocusable(false);
		wndTable.setIntercellSpacing(new Dimension(0, 0));
		wndTable.setShowGrid(false);
		wndTable.setFillsViewportHeight(true);
		wndTable.getTableHeader().setReorderingAllowed(false);

		// Setting the minimum, maximum and preferred width all to 150 fixes the first column's
		// width, and the remaining columns share the rest.
		wndTable.getColumnModel().getColumn(0).setMinWidth(150);
		wndTable.getColumnModel().getColumn(0).setMaxWidth(150);
		wndTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		scrollPaneReq.setViewportView(wndTable);

		setLayout(groupLayout);

		// ALL is added first, so it is selected by default. For example, reqComboText "condition"
		// gives the label "All conditions must met".
		wndComboBoxType.addItem(new ComboBoxItem(AnyOrAllType.ALL, String.format("All %ss must met", reqComboText)));
		wndComboBoxType.addItem(new ComboBoxItem(AnyOrAllType.ANY, String.format("Any %s must met", reqComboText)));
		// No row is selected yet, so Edit and Remove start disabled.
		updateControlsState();
	}

	private void updateControlsState() {
		// Both buttons follow the same rule: enabled only while a row is selected.
		final boolean enableButtonEdit = wndTable.getSelectedRowCount() > 0;
		final boolean enableButtonRemove = wndTable.getSelectedRowCount() > 0;

		wndButtonEdit.setEnabled(enableButtonEdit);
		wndButtonRemove.setEnabled(enableButtonRemove);
	}

	public IReqDescCollection getRequirementsCollection() {

		// The cast requires the model's collection to be a ReqDescCollection, otherwise a
		// ClassCastException is thrown.
		final ReqDescCollection collection = (ReqDescCollection) tableModel.getCollection();
		final ComboBoxItem item = (ComboBoxItem) wndComboBoxType.getSelectedItem();
		// The current combo choice is written onto the collection on every call, so the returned
		// collection carries the latest all-or-any setting.
		collection.setConditionState(item.getType());
		return collection;
	}

	public void addReqDescMenuPosition(final IReqDesc req) {

		// Descriptors that do not implement IDescDisplayable show up in the menu as
		// "(unknown)...".
		String name = "(unknown)";
		if (req instanceof IDescDisplayable) {
			name = ((IDescDisplayable) req).getDisplayName();
		}
		final JMenuItem mi = new JMenuItem(String.format("%s...", name));

		// Each menu item keeps its own template descriptor, so one listener instance serves
		// exactly one requirement type.
		mi.addActionListener(new MenuItemRequirementAction(req));
		// Items are appended in call order, so the menu has to be built before the user presses
		// Add.
		thisRequirementsPopupMenu.add(mi);

	}

	public void setDescription(final String description) {

		lblTheRequiredCondition.setText(String.format("<html><table cellpadding=5><tr><td>%s</td></tr></table></html>",
				description));

	}

	/**
	 * Combo box item.
	 * 
	 */
	private final class ComboBoxItem {

		/**
		 * The all-or-any value this entry stands for. It is the only field that equals compares.
		 */
		private AnyOrAllType		type;
		private String				name;

		/**
		 * Constructor.
		 * 
		 * @param type
		 *            Item type.
		 */
		public ComboBoxItem(final AnyOrAllType type) {
			// Leaves name null. This form serves only as a lookup key in setReqCollection and is
			// never added to the combo.
			this.type = type;
		}

		/**
		 * Constructor.
		 * 
		 * @param type
		 *            Item type.
		 */
		public ComboBoxItem(final AnyOrAllType type,
				final String name) {
			this.type = type;
			this.name = name;
		}

		@Override
		public String toString() {

			// JComboBox shows this text as the entry's label.
			return name;
		}

		/**
		 * Get item type.
		 * 
		 * @return Item type.
		 */
		public AnyOrAllType getType() {
			return type;
		}

		@Override
		public boolean equals(final Object obj) {

			// Entries are equal by type alone. This lets setReqCollection pass a nameless key to
			// setSelectedItem and still select the stored, labelled entry with the same type.
			if (!(obj instanceof ComboBoxItem))
				return super.equals(obj);

			final ComboBoxItem oth = (ComboBoxItem) obj;
			return this.getType() == oth.getType();
		}

	}

	// context menu
	private JPopupMenu			thisRequirementsPopupMenu	= new JPopupMenu();
	/**
	 * Every listener uses this context to fetch IUIEnvContext and to show error dialogs. It is
	 * assigned in the constructor.
	 */
	private IContext			context;
	private String				pageName;

	/**
	 * Handle table mouse events.
	 * 
	 */
	private final class TableMouseListener extends MouseAdapter {

		@Override
		public void mouseClicked(final MouseEvent ev) {
			try {

				// Only a double-click opens the editor, and the first click of it has already
				// selected the row.
				if (ev.getClickCount() != 2)
					return;

				final ButtonEditActionListener edit = new ButtonEditActionListener();
				// The edit listener never reads its event, so passing null is enough to reuse the
				// Edit button's behaviour.
				edit.actionPerformed(null);

			} catch (final Exception ex) {

				DlgMshException.showDialog(context, ex);

			}
		}
	}

	/**
	 * Handle requirement menu item clicked
	 * 
	 */
	private final class MenuItemRequirementAction implements ActionListener {
		/**
		 * The template registered for this menu entry. It is never edited directly.
		 */
		private IReqDesc	thisReq	= null;

		public MenuItemRequirementAction(final IReqDesc req) {
			thisReq = req;
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			final IUIEnvContext env = context.get(IUIEnvContext.class);
			// The menu item is the event source and is where the wait cursor is shown.
			final JMenuItem mi = (JMenuItem) event.getSource();

			DlgDesc<IReqDesc> dlg = null;

			try {

				WaitCursor.show(mi);

				// Editing a clone leaves the registered template untouched, so the same menu entry
				// starts from clean values each time.
				final IDescPanel<IReqDesc> panel = WizardPageReqFactory.getPanel(thisReq.clone());
				dlg = new DlgDesc<IReqDesc>(context, env.getMainFrame(), panel);

				// On cancel nothing is added, and the finally block still disposes of the dialog
				// and hides the cursor.
				if (dlg.showDialog() != DialogResult.OK)
					return;

				final IReqDesc result = dlg.getResult();
				tableModel.addItem(result);
				// The new descriptor is appended at the end, so the last row is selected. That
				// selection change also re-enables Edit and Remove.
				wndTable.changeSelection(tableModel.getRowCount() - 1, 0, true, false);

			} catch (final Exception ex) {

				DlgMshException.showDialog(context, ex,
						"Failed to open requirements window.");

			} finally {

				// The dialog is disposed of whether the user confirmed, cancelled or an exception
				// occurred.
				if (dlg != null)
					dlg.dispose();

				WaitCursor.hide();

			}
		}
	}

	/**
	 * Called when selection changed in table
	 * 
	 */
	private final class TableSelectionListener implements ListSelectionListener {

		@Override
		public void valueChanged(final ListSelectionEvent e) {
			try {

				// This runs on every selection change, including those made by changeSelection
				// after add, edit and remove.
				updateControlsState();

			} catch (final Exception ex) {
			}
		}

	}

	/**
	 * On button edit has been clicked.
	 * 
	 */
	private final class ButtonEditActionListener implements ActionListener {

		public ButtonEditActionListener() {
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			DlgDesc<IReqDesc> dlg = null;
			try {

				WaitCursor.show(wndButtonEdit);

				// Get user interface environment context
				final IUIEnvContext env = context.get(IUIEnvContext.class);
				// Without a UI environment there is no main frame to own the dialog, so the edit
				// stops here and the error is reported by the catch below.
				if (env == null)
					throw new UnsupportedOperationException("PROVIDE VALID IUIENVCONTEXT!");

				// Get selected requirements object.
				final int selectedRow = wndTable.getSelectedRow();
				final IReqDesc req = tableModel.getItem(selectedRow);

				// Unlike the add path, the stored descriptor is passed to the factory without
				// cloning.
				final IDescPanel<IReqDesc> item = WizardPageReqFactory.getPanel(req);
				dlg = new DlgDesc<IReqDesc>(context, env.getMainFrame(), item);

				if (dlg.showDialog() != DialogResult.OK)
					return;

				final IReqDesc result = dlg.getResult();
				// The edited result replaces the descriptor in the same row, keeping the list
				// order.
				tableModel.setItem(selectedRow, result);
				wndTable.changeSelection(selectedRow, 0, true, false);

			} catch (final Exception ex) {

				DlgMshException.showDialog(context, ex,
						"Failed to open requirements window.");

			} finally {

				if (dlg != null)
					dlg.dispose();

				WaitCursor.hide();

			}
		}
	}

	/**
	 * The table is loaded first. The combo is then matched by type through ComboBoxItem.equals, so
	 * a collection in ANY state selects the "Any ..." entry.
	 */
	public void setReqCollection(final IReqDescCollection collection) {
		tableModel.setCollection(collection);

		final AnyOrAllType state = collection.getConditionState();
		wndComboBoxType.setSelectedItem(new ComboBoxItem(state));

	}

	/**
	 * Separators are added at the current end of the menu, between groups of entries added before
	 * and after.
	 */
	public void addSeparatorMenuPosition() {
		thisRequirementsPopupMenu.add(new JSeparator());

	}

	/**
	 * On button remove has been clicked.
	 * 
	 */
	private final class ButtonRemoveActionListener implements ActionListener {

		public ButtonRemoveActionListener() {
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			try {

				final IUIEnvContext env = context.get(IUIEnvContext.class);
				// The confirmation dialog is owned by the main frame and titled with the
				// application name. Anything but Yes leaves the table unchanged.
				final int option = JOptionPane.showConfirmDialog(
						env.getMainFrame(),
						"Are you sure you want to remove selected element?",
						env.getAppName(),
						JOptionPane.YES_NO_OPTION);

				if (JOptionPane.YES_OPTION != option)
					return;

				final int selectedRow = wndTable.getSelectedRow();
				tableModel.removeItem(selectedRow);

				// The same index stays selected unless it now runs past the end, in which case the
				// new last row is chosen. For example, removing row 2 of 3 leaves 2 rows, 2 >= 2,
				// so row 1 is selected. Removing row 0 of 3 keeps row 0.
				final int newSelectedRow = selectedRow >= tableModel.getRowCount() ? tableModel.getRowCount() - 1
						: selectedRow;

				wndTable.changeSelection(newSelectedRow, 0, true, false);

			} catch (final Exception ex) {

				DlgMshException.showDialog(context, ex,
						"Failed to remove recipient.");

			}
		}
	}

	/**
	 * On button add has been clicked.
	 * 
	 */
	private final class ButtonAddActionListener implements ActionListener {

		public ButtonAddActionListener() {
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			final JButton button = (JButton) event.getSource();

			try {

				// The popup opens directly below the Add button (y equals the button height),
				// lined up with its left edge.
				thisRequirementsPopupMenu.show(button, 0, button.getHeight());

			} catch (final Exception ex) {

				DlgMshException.showDialog(context, ex,
						"Failed to add recipient.");

			}
		}
	}

	@Override
	public String getWizardPageName() {

		// Unlike the other pages, the name comes from the constructor, so one class can serve
		// several requirement pages with different names.
		return pageName;
	}

	@Override
	public void apply() {

	}

}
