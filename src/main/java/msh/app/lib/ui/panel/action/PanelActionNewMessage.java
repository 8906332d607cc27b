/*
 * Builds and runs a tabbed Swing editor for a "new message" action descriptor, with one tab for
 * recipient, subject and body template, one for a list of attachment file paths, and one for MIME
 * headers. The constructor builds the controls and wires the listeners, then calls init to copy
 * the incoming descriptor and template list into them, then calls update. getDesc reads the
 * controls back into a freshly built descriptor. update recomputes whether OK is allowed and which
 * row buttons are enabled; the TO field, both table selections and every add, edit or remove
 * handler call it. Row edits go through modal dialogs, and each handler reports any exception
 * through DlgMshException using the stored context.
 */
package msh.app.lib.ui.panel.action;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import msh.app.lib.EmailAddress;
import msh.app.lib.FileCollection;
import msh.app.lib.FilePath;
import msh.app.lib.MimeHeader;
import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.action.desc.NewMessageActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IFile;
import msh.app.lib.iface.IFileCollection;
import msh.app.lib.iface.IFilePath;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.templates.TemplateDesc;
import msh.app.lib.templates.TemplateFormat;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.IDescPanel;
import msh.app.lib.ui.MimeHeadersTable;
import msh.app.lib.ui.dlg.DlgDesc;
import msh.app.lib.ui.dlg.DlgProvideDoubleLineTextInput;
import msh.app.lib.ui.panel.AbstractDescPanel;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IUIEnvContext;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgMshException;

/**
 * Panel to provide information for 'New Message' action.
 */
public class PanelActionNewMessage extends AbstractDescPanel<IActionDesc> {

    private static final long serialVersionUID = -3706790467153434418L;
    private JTextField wndTextFieldSubject;
    private JComboBox wndComboBoxBody;
    private JTextField wndTextFieldTo;
    /**
     * Declared with the inner AttachmentsTable type so handlers can reach its typed model's add,
     * setAt and remove without casting.
     */
    private AttachmentsTable wndTableAttachments;
    /**
     * Shared by every handler: it supplies the IUIEnvContext that gives the main frame for
     * dialogs, and it is passed to DlgMshException to report errors.
     */
    private IContext context;
    private JButton wndButtonAttachAdd;
    private JButton wndButtonAttachEdit;
    /**
     * This field and wndButtonAttachEdit are enabled by update only while exactly one attachment
     * row is selected.
     */
    private JButton wndButtonAttachRemove;
    private JButton wndButtonHeaderEdit;
    /**
     * This field and wndButtonHeaderEdit are enabled by update only while exactly one header row
     * is selected.
     */
    private JButton wndButtonHeaderRemove;
    private MimeHeadersTable wndTableHeaders;
    
    @Override
    public String getWindowTitle() {
        return "New Message";
    }

    /**
     * Lets a double-click on a header row open the same edit dialog as the Edit button, through
     * editHeader.
     */
    private final class TableHeadersMouseAdapter extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent ev) {
            try {
                // Single clicks are left to the table's normal selection handling; only the second
                // click of a double-click edits.
                if (ev.getClickCount() != 2)
                    return;
                
                int row = wndTableHeaders.getSelectedRow();
                // getSelectedRow returns -1 when nothing is selected, so this guard skips editing
                // in that case.
                if (row < 0 || row >= wndTableHeaders.getRowCount())
                    return;
                editHeader(row);
            } catch (Exception ex) {
                DlgMshException.showDialog(context, ex);
            }
        }
    }

    /**
     * Edits the selected header. The button is enabled only with exactly one selected row, and the
     * bounds check still guards against -1.
     */
    private final class ButtonHeaderEditActionListener implements
            ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                int row = wndTableHeaders.getSelectedRow();
                if (row < 0 || row >= wndTableHeaders.getRowCount())
                    return;
                editHeader(row);
            } catch (Exception ex) {
                DlgMshException.showDialog(context, ex);
            }
        }
    }

    /**
     * Create the panel. Takes descriptor and list of templates.
     * @param context context to work with.
     * @param desc descriptor object to show.
     * @param templates collection of templates available, could be empty.
     */
    public PanelActionNewMessage(IContext context, NewMessageActionDesc desc, TemplatesDescCollection templates) {
        // Stored before any listener is created, because every handler reads it to find the UI
        // environment and to report errors.
        this.context = context;
        setLayout(new BorderLayout(0, 0));
        
        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        // Scroll layout keeps the three tabs on one row instead of wrapping them when the dialog
        // is narrow.
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        add(tabbedPane, BorderLayout.CENTER);
        
        JPanel wndPanelMessage = new JPanel();
        // The HTML table with cellpadding 3 adds padding around this tab's label text; the other
        // tabs use plain titles.
        tabbedPane.addTab("<html><table cellpadding=3><tr><td>Message</td></tr></table></html>", null, wndPanelMessage, null);
        
        JLabel lblNewLabel = new JLabel("Subject:");
        // Combined with setLabelFor, Alt+S moves focus to the subject field; the other labels do
        // the same for Body and TO.
        lblNewLabel.setDisplayedMnemonic('s');
        
        wndTextFieldSubject = new JTextField();
        lblNewLabel.setLabelFor(wndTextFieldSubject);
        // A small column count keeps the field's own preferred width low; the GroupLayout below
        // stretches it to the panel width.
        wndTextFieldSubject.setColumns(5);
        
        JLabel lblNewLabel_1 = new JLabel("Body:");
        lblNewLabel_1.setDisplayedMnemonic('b');
        
        wndComboBoxBody = new JComboBox();
        lblNewLabel_1.setLabelFor(wndComboBoxBody);
        
        JLabel lblNewLabel_2 = new JLabel("TO:");
        lblNewLabel_2.setDisplayedMnemonic('t');
        
        wndTextFieldTo = new JTextField();
        lblNewLabel_2.setLabelFor(wndTextFieldTo);
        wndTextFieldTo.setColumns(5);
        // All three document callbacks call update, so the OK button state follows every keystroke
        // in the TO field.
        wndTextFieldTo.getDocument().addDocumentListener(new DocumentListener() {
            
            @Override
            public void removeUpdate(DocumentEvent e) {
                update();
            }
            
            @Override
            public void insertUpdate(DocumentEvent e) {
                update();
            }
            
            @Override
            public void changedUpdate(DocumentEvent e) {
                update();
            }
        });
        GroupLayout gl_wndPanelMessage = new GroupLayout(wndPanelMessage);
        // Each field is given preferred width 1 and maximum Short.MAX_VALUE, so the fields fill
        // the panel width without making the panel wider.
        gl_wndPanelMessage.setHorizontalGroup(
            gl_wndPanelMessage.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_wndPanelMessage.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_wndPanelMessage.createParallelGroup(Alignment.LEADING)
                        .addComponent(lblNewLabel_2)
                        .addComponent(wndTextFieldTo, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
                        .addComponent(wndTextFieldSubject, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
                        .addComponent(lblNewLabel)
                        .addComponent(lblNewLabel_1)
                        .addComponent(wndComboBoxBody, 0, 1, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The closing container gap, from 1 up to Short.MAX_VALUE, takes up any extra height, so
        // the controls stay at the top of the tab.
        gl_wndPanelMessage.setVerticalGroup(
            gl_wndPanelMessage.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_wndPanelMessage.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblNewLabel_2)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(wndTextFieldTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(lblNewLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(wndTextFieldSubject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(lblNewLabel_1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(wndComboBoxBody, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(1, Short.MAX_VALUE))
        );
        wndPanelMessage.setLayout(gl_wndPanelMessage);
        
        JPanel wndPanelAttachments = new JPanel();
        tabbedPane.addTab("Attachments", null, wndPanelAttachments, null);
        wndPanelAttachments.setLayout(new BorderLayout(0, 0));
        
        JPanel panel = new JPanel();
        // The cast holds because a JPanel created without arguments uses a FlowLayout; left
        // alignment puts the button strip at the left edge.
        FlowLayout flowLayout = (FlowLayout) panel.getLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        wndPanelAttachments.add(panel, BorderLayout.NORTH);
        
        JPanel panel_1 = new JPanel();
        panel.add(panel_1);
        // One row with any number of columns and a 5-pixel horizontal gap gives the Add, Edit and
        // Remove buttons equal widths.
        panel_1.setLayout(new GridLayout(1, 0, 5, 0));
        
        wndButtonAttachAdd = new JButton("Add...");
        wndButtonAttachAdd.addActionListener(new ButtonAttachAddActionListener());
        wndButtonAttachAdd.setMnemonic('a');
        panel_1.add(wndButtonAttachAdd);
        
        wndButtonAttachEdit = new JButton("Edit...");
        wndButtonAttachEdit.addActionListener(new ButtonAttachEditActionListener());
        wndButtonAttachEdit.setMnemonic('e');
        panel_1.add(wndButtonAttachEdit);
        
        wndButtonAttachRemove = new JButton("Remove");
        wndButtonAttachRemove.addActionListener(new ButtonAttachRemoveActionListener());
        wndButtonAttachRemove.setMnemonic('r');
        panel_1.add(wndButtonAttachRemove);
        
        JScrollPane scrollPane = new JScrollPane();
        wndPanelAttachments.add(scrollPane, BorderLayout.CENTER);
        
        wndTableAttachments = new AttachmentsTable();
        // A tiny preferred viewport stops the table's row count from driving the dialog's
        // preferred size; the scroll pane in CENTER grows to fill the space.
        wndTableAttachments.setPreferredScrollableViewportSize(new Dimension(10, 10));
        scrollPane.setViewportView(wndTableAttachments);
        
        JPanel wndPanelHeaders = new JPanel();
        tabbedPane.addTab("Headers", null, wndPanelHeaders, null);
        wndPanelHeaders.setLayout(new BorderLayout(0, 0));
        
        JPanel panel_2 = new JPanel();
        wndPanelHeaders.add(panel_2, BorderLayout.NORTH);
        panel_2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        
        JPanel panel_3 = new JPanel();
        panel_2.add(panel_3);
        panel_3.setLayout(new GridLayout(1, 0, 5, 0));
        
        JButton wndButtonHeaderAdd = new JButton("Add...");
        wndButtonHeaderAdd.addActionListener(new ButtonHeaderAddActionListener());
        wndButtonHeaderAdd.setMnemonic('a');
        panel_3.add(wndButtonHeaderAdd);
        
        wndButtonHeaderEdit = new JButton("Edit...");
        wndButtonHeaderEdit.addActionListener(new ButtonHeaderEditActionListener());
        wndButtonHeaderEdit.setMnemonic('e');
        panel_3.add(wndButtonHeaderEdit);
        
        wndButtonHeaderRemove = new JButton("Remove");
        wndButtonHeaderRemove.addActionListener(new ButtonHeaderRemoveActionListener());
        wndButtonHeaderRemove.setMnemonic('r');
        panel_3.add(wndButtonHeaderRemove);
        
        JScrollPane wndScrollPaneHeaders = new JScrollPane();
        wndPanelHeaders.add(wndScrollPaneHeaders, BorderLayout.CENTER);
        
        wndTableHeaders = new MimeHeadersTable();
        // Double-click editing is attached to the headers table; selection changes are wired
        // separately below.
        wndTableHeaders.addMouseListener(new TableHeadersMouseAdapter());
        wndTableHeaders.setPreferredScrollableViewportSize(new Dimension(10, 10));
        // Each selection change re-runs update, so the header Edit and Remove buttons follow the
        // current selection.
        wndTableHeaders.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
            
            @Override
            public void valueChanged(ListSelectionEvent e) {
                update();
            }
        });
        wndScrollPaneHeaders.setViewportView(wndTableHeaders);
        
        // The attachments table gets the same pair of hooks: double-click to edit, and selection
        // changes that refresh the buttons.
        wndTableAttachments.addMouseListener(new TableAttachmentsMouseListener());
        wndTableAttachments.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    
                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        update();
                    }
                });
        
        // init must fill the controls before update runs, so the first OK-enable event reflects
        // the descriptor's initial TO address.
        init(desc, templates);
        update();
    }

    /**
     * Opens a two-field dialog filled with the name and value of the header at index, and on OK
     * replaces that row with a new MimeHeader. The dialog is disposed in the finally block on
     * every path, including cancel and exceptions.
     */
    private void editHeader(int index) {
        DlgProvideDoubleLineTextInput dlg = null;
        try {
            IUIEnvContext env = context.get(IUIEnvContext.class);
            // Without a UI environment there is no main frame to own the dialog, so the method
            // fails here and the catch block shows the error.
            if (env == null)
                throw new UnsupportedOperationException("PROVIDE VALID IUIENVCONTEXT!");
            IMimeHeader header = wndTableHeaders.getHeaderAt(index);
            dlg = new DlgProvideDoubleLineTextInput(env.getMainFrame(), context);
            dlg.setTitle("Edit Header");
            dlg.setDescription("Provide header name and value.");
            dlg.setInputLabel1("Header Name", 'n');
            dlg.setInput1(header.getName());
            dlg.setInputLabel2("Header Value", 'v');
            dlg.setInput2(header.getValue());
            if (dlg.showDialog() != DialogResult.OK)
                return;
            String name = dlg.getInput1();
            String value = dlg.getInput2();
            // Replaces the header in place rather than removing and re-adding it, so the row keeps
            // its position in the table.
            wndTableHeaders.setHeaderAt(index, new MimeHeader(name, value));
        } catch (Exception ex) {
            DlgMshException.showDialog(context, ex);
        } finally {
            if (dlg != null)
                dlg.dispose();
        }
    }

    /**
     * Copies the descriptor into the controls: the TO address, the subject, one combo item per
     * template with a matching one preselected, then the attachments and headers.
     */
    private void init(NewMessageActionDesc desc, TemplatesDescCollection templates) {
        
        IEmailAddress to = desc.getTo();
        // A null address leaves the TO field empty, so update disables OK until the user types
        // one.
        if (to != null) {
            wndTextFieldTo.setText(to.getValue());
        }

        wndTextFieldSubject.setText(desc.getSubject());
        
        // A null template collection is accepted and leaves the combo box empty.
        if (templates != null)
        {
            for (TemplateDesc t : templates) {
                // Adding the first item to an empty JComboBox also selects it, so the first
                // template is selected unless the loop below finds a match.
                wndComboBoxBody.addItem(new TemplateComboItem(t));
            }
        }

        // Selects the first template whose file name equals the descriptor's template ID. For
        // example, with items for a.html and b.txt and ID b.txt, index 1 is selected. When nothing
        // matches, the default selection from adding the items stays.
        for (int index = 0; index < wndComboBoxBody.getItemCount(); ++index)
        {
            TemplateComboItem item = (TemplateComboItem) wndComboBoxBody.getItemAt(index);
            if (StringHelper.equal(item.getTemplate().getFileName(), desc.getTemplateID()))
            {
                wndComboBoxBody.setSelectedIndex(index);
                break;
            }
        }
        
        // The table model takes the descriptor's attachment collection itself, so later row edits
        // act on that collection object.
        wndTableAttachments.getModel().setCollection(desc.getAttachments());
        wndTableHeaders.setHeaders(desc.getHeaders());
    }
    
    /**
     * Builds a new descriptor from the current state of the controls; the descriptor passed to the
     * constructor is not updated.
     */
    @Override
    public IActionDesc getDesc() {
        NewMessageActionDesc desc = new NewMessageActionDesc();
        desc.setSubject(wndTextFieldSubject.getText().trim());
        // The trimmed text is wrapped even when it is empty. The OK button stays disabled in that
        // case, because update checks the same trimmed text.
        desc.setTo(new EmailAddress(wndTextFieldTo.getText().trim()));
        
        TemplateComboItem item = (TemplateComboItem) wndComboBoxBody.getSelectedItem();
        // The selected item is null only when the combo box has no items; the template ID and
        // format are then left unset on the descriptor.
        if (item != null)
        {
            TemplateDesc t = item.getTemplate();
            desc.setTemplateID(t.getFileName());
            desc.setFormat(t.getFormat());
        }
        
        // Hands over the model's current collection object, including any adds, edits and removes
        // made in the Attachments tab.
        desc.setAttachments(wndTableAttachments.getModel().getCollection());
        desc.setHeaders(wndTableHeaders.getHeaders()); 
        
        return desc;
    }

    @Override
    public String getDescription() {
        return "Enter all needed parameters to send new message.";
    }

    /**
     * Fires an event telling the hosting dialog whether OK may be enabled, then enables the row
     * buttons of both tabs based on their selections.
     */
    @Override
    public void update() {
        
        // Whitespace-only input counts as empty: a TO field of "  " trims to "", so enableButtonOK
        // is false.
        boolean enableButtonOK = !wndTextFieldTo.getText().trim().isEmpty(); 
        DescPanelEvent event = new DescPanelEvent(this);
        event.enableButtonOK = enableButtonOK;
        fireUpdateControlsEvent(event);
        
        // The attachments table allows only single selection, so this is true exactly when a row
        // is selected.
        boolean enableAttachEdit = wndTableAttachments.getSelectedRowCount() == 1;
        wndButtonAttachEdit.setEnabled(enableAttachEdit);
        wndButtonAttachRemove.setEnabled(enableAttachEdit);
        boolean enableHeadersEdit = wndTableHeaders.getSelectedRowCount() == 1;
        wndButtonHeaderEdit.setEnabled(enableHeadersEdit);
        wndButtonHeaderRemove.setEnabled(enableHeadersEdit);
    }

    /**
     * Wraps a TemplateDesc so that the combo box shows a readable label while init and getDesc can
     * still reach the template itself.
     */
    private class TemplateComboItem {
        
        private TemplateDesc template;

        public TemplateComboItem(TemplateDesc template)
        {
            this.template = template;
        }
        
        public TemplateDesc getTemplate()
        {
            return template;
        }

        @Override
        public String toString()
        {
            // Any format other than HTML is shown as PlainText; a template named Welcome in HTML
            // appears as "(HTML) Welcome".
            return String.format("(%s) %s", template.getFormat() == TemplateFormat.HTML ? "HTML" : "PlainText", template.getName());
        }
        
        /**
         * Two items are equal when their templates have the same file name, matching how init
         * picks the preselected template.
         */
        @Override
        public boolean equals(Object obj)
        {
            TemplateComboItem oth = (TemplateComboItem) obj;
            String name = oth.getTemplate().getFileName();
            return StringHelper.equal(name, template.getFileName());
        }
    }
    
    /**
     * A single-column table listing attachment file paths. It is backed by the inner model, which
     * wraps an IFileCollection and fires table events as rows change.
     */
    private class AttachmentsTable extends JTable {
        
        private static final long serialVersionUID = 1049306765050387949L;

        private class AttachmentsTableModel extends AbstractTableModel {
            
            private static final long serialVersionUID = 2738813589104203758L;
            /**
             * Starts as an empty collection, so the table can render before init supplies the
             * descriptor's attachments.
             */
            private IFileCollection collection = new FileCollection();
            
            @Override
            public int getColumnCount() {
                return 1;
            }
            
            public void remove(int row) {
                collection.removeAt(row);
                // A full data-changed event makes JTable clear its selection, which is why the
                // remove handler selects a row again afterwards.
                fireTableDataChanged();
            }
            
            public void setAt(int index, IFile file) {
                collection.setAt(index, file);
                // Only the edited row is repainted, and the current selection is kept.
                fireTableRowsUpdated(index, index);
            }

            public IFile getAt(int index) {
                return collection.getAt(index);
            }
            
            public void add(IFile filePath) {
                collection.add(filePath);
                fireTableDataChanged();
            }
            
            @Override
            public int getRowCount() {
                return collection.size();
            }
            
            @Override
            public Object getValueAt(int row, int col) {

                IFile at = collection.getAt(row);
                // Entries are read as IFilePath; the add and edit handlers in this panel only ever
                // store FilePath instances.
                IFilePath path = (IFilePath) at;
                
                switch(col) {
                case 0:
                    return path.getPath();
                default:
                    return null;
                }
            }

            @Override
            public String getColumnName(int column) {
                switch(column) {
                case 0:
                    return "File path";
                default:
                    return super.getColumnName(column);
                }
            }

            public IFileCollection getCollection() {
                return collection;
            }
            
            public void setCollection(IFileCollection attachments) {
                // Replaces the backing collection by reference; from then on, edits made through
                // this model act on that same collection object.
                this.collection = attachments;
            }
        }

        /**
         * The field the table is built on and the object that the getModel override returns.
         */
        private AttachmentsTableModel model = new AttachmentsTableModel();
        
        public AttachmentsTable() {
            
            setModel(model);
            setBorder(null);
            setShowGrid(false);
            // Single selection makes getSelectedRowCount either 0 or 1, which is what update
            // relies on to enable Edit and Remove.
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            setIntercellSpacing(new Dimension(0, 0));
            setRowHeight(20);
            setFillsViewportHeight(true);
            // The table never takes keyboard focus, so attachments are handled through the mouse
            // and the buttons.
            setFocusable(false);
            getTableHeader().setReorderingAllowed(false);
        }

        @Override
        public AttachmentsTableModel getModel() {
            return model;
        }
    }

    /**
     * On a double-click, opens the attach dialog pre-filled with the selected row's path, and on
     * OK replaces that row with the returned path.
     */
    private final class TableAttachmentsMouseListener extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent ev) {
            
            try {

                if (ev.getClickCount() != 2)
                    return;
                
                // The environment supplies the main frame that owns the dialog below.
                IUIEnvContext env = context.get(IUIEnvContext.class);
                
                int row = wndTableAttachments.getSelectedRow();
                if (row < 0 || row >= wndTableAttachments.getRowCount())
                    return;
                IFilePath at = (IFilePath) wndTableAttachments.getModel().getAt(row);
                
                // Seeding the descriptor with the current path makes the dialog open with that
                // path already filled in.
                AttachAddActionDesc desc = new AttachAddActionDesc(at.getPath());
                IDescPanel<IActionDesc> panel = new PanelActionAttachAdd(desc);
                DlgDesc<IActionDesc> dlg = new DlgDesc<IActionDesc>(context, env.getMainFrame(), panel);
                dlg.setSize(150, 100);
                if (dlg.showDialog() != DialogResult.OK)
                    return;
                IActionDesc result = dlg.getResult();
                AttachAddActionDesc d = (AttachAddActionDesc) result;
                // The dialog's result is turned into a FilePath, the type the model's getValueAt
                // expects.
                FilePath filePath = new FilePath(d.getFilePath());
                wndTableAttachments.getModel().setAt(row, filePath);
                update();
            } catch (Exception ex) {
                DlgMshException.showDialog(context, ex);
            }
        }
    }

    /**
     * Asks for confirmation, then removes the selected attachment and moves the selection to the
     * row now at the same position, or to the last row.
     */
    private final class ButtonAttachRemoveActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                IUIEnvContext env = context.get(IUIEnvContext.class);
                int row = wndTableAttachments.getSelectedRow();
                // The confirmation dialog is owned by the main frame and uses the application name
                // as its title.
                int option = JOptionPane.showConfirmDialog(env.getMainFrame(), "Are you sure you want to remove selected attachment?", env.getAppName(), JOptionPane.YES_NO_OPTION);
                if (option != JOptionPane.YES_OPTION)
                    return;
                wndTableAttachments.getModel().remove(row);
                // With 3 rows, removing row 2 leaves 2 rows, so row 1 is selected; removing row 0
                // keeps index 0, which now holds the former row 1. Removing the only row gives -1.
                int newSelectedRow = (row >= wndTableAttachments.getRowCount() ? wndTableAttachments.getRowCount() - 1 : row);
                // The remove just cleared the selection, so calling changeSelection with the
                // toggle flag set selects the computed row.
                wndTableAttachments.changeSelection(newSelectedRow, 0, true, false);
                update();
            } catch (Exception ex) {
                DlgMshException.showDialog(context, ex);
            }
        }
    }

    /**
     * Same edit flow as the double-click on the attachments table, started from the Edit button.
     */
    private final class ButtonAttachEditActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                IUIEnvContext env = context.get(IUIEnvContext.class);
                // There is no bounds check here: the button is enabled only when update has seen
                // exactly one selected row.
                int row = wndTableAttachments.getSelectedRow();
                IFilePath at = (IFilePath) wndTableAttachments.getModel().getAt(row);
                
                AttachAddActionDesc desc = new AttachAddActionDesc(at.getPath());
                IDescPanel<IActionDesc> panel = new PanelActionAttachAdd(desc);
                DlgDesc<IActionDesc> dlg = new DlgDesc<IActionDesc>(context, env.getMainFrame(), panel);
                dlg.setSize(150, 100);
                if (dlg.showDialog() != DialogResult.OK)
                    return;
                IActionDesc result = dlg.getResult();
                AttachAddActionDesc d = (AttachAddActionDesc) result;
                FilePath filePath = new FilePath(d.getFilePath());
                wndTableAttachments.getModel().setAt(row, filePath);
                update();
            } catch (Exception ex) {
                DlgMshException.showDialog(context, ex);
            }
        }
    }

    /**
     * Opens the attach dialog with an empty descriptor and appends the chosen path as a new row.
     */
    private final class ButtonAttachAddActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ev) {
            try {
                IUIEnvContext env = context.get(IUIEnvContext.class);
                
                AttachAddActionDesc desc = new AttachAddActionDesc();
                IDescPanel<IActionDesc> panel = new PanelActionAttachAdd(desc);
                DlgDesc<IActionDesc> dlg = new DlgDesc<IActionDesc>(context, env.getMainFrame(), panel);
                dlg.setSize(150, 100);
                if (dlg.showDialog() != DialogResult.OK)
                    return;
                IActionDesc result = dlg.getResult();
                AttachAddActionDesc d = (AttachAddActionDesc) result;
                FilePath filePath = new FilePath(d.getFilePath());
                wndTableAttachments.getModel().add(filePath);
                // Selects the newly appended last row, which also enables the Edit and Remove
                // buttons through update.
                wndTableAttachments.changeSelection(wndTableAttachments.getRowCount() - 1, 0, true, false);
                update();
            } catch (Exception ex) {
                DlgMshException.showDialog(context, ex);
            }
        }
    }

    /**
     * Asks for confirmation, then removes the selected header. Unlike attachment removal, it does
     * not select another row afterwards.
     */
    private final class ButtonHeaderRemoveActionListener implements
            ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                IUIEnvContext env = context.get(IUIEnvContext.class);
                int row = wndTableHeaders.getSelectedRow();
                int option = JOptionPane.showConfirmDialog(env.getMainFrame(), "Are you sure you want to remove selected header?", env.getAppName(), JOptionPane.YES_NO_OPTION);
                if (option != JOptionPane.YES_OPTION)
                    return;
                wndTableHeaders.removeHeaderAt(row);
                update();
            } catch (Exception ex) {
                DlgMshException.showDialog(context, ex);
            }
        }
    }

    /**
     * Opens the two-field dialog with empty inputs and appends the entered name and value as a new
     * header row.
     */
    private final class ButtonHeaderAddActionListener implements
            ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            DlgProvideDoubleLineTextInput dlg = null;
            try {
                IUIEnvContext env = context.get(IUIEnvContext.class);
                if (env == null)
                    throw new UnsupportedOperationException("PROVIDE VALID IUIENVCONTEXT!");
                dlg = new DlgProvideDoubleLineTextInput(env.getMainFrame(), context);
                dlg.setTitle("Add Header");
                dlg.setDescription("Provide header name and value.");
                dlg.setInputLabel1("Header Name", 'n');
                // Empty initial inputs make the shared dialog start blank, instead of carrying the
                // values of an existing header as editHeader does.
                dlg.setInput1("");
                dlg.setInputLabel2("Header Value", 'v');
                dlg.setInput2("");
                if (dlg.showDialog() != DialogResult.OK)
                    return;
                String name = dlg.getInput1();
                String value = dlg.getInput2();
                wndTableHeaders.addHeader(new MimeHeader(name, value));
                update();
            } catch (Exception ex) {
                DlgMshException.showDialog(context, ex);
            } finally {
                // Disposing in finally releases the dialog whether it was confirmed, cancelled or
                // interrupted by an exception.
                if (dlg != null)
                    dlg.dispose();
            }
        }
    }
}
