/*
 * Swing content panel that lists servers in a table and lets the user add, open or remove them.
 * Loading goes through the DataDispatcher singleton: update() sends an empty ServersReq, and
 * receive() handles the reply by its type, loading the collection into ServersTableModel on
 * UPDATE. Add and remove change the model, broadcast a CmdUpdateServerCollection, refresh the
 * buttons and count label, then call apply() to send the whole collection back. The Properties
 * button and a double-click both send CmdSelectTreeNode for the selected server. Every handler
 * routes its exceptions to the IUIMessageHandler looked up from the shared context.
 */
package msh.app.lib.ui.panel.content.servers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import msh.app.lib.ui.commands.CmdSelectTreeNode;
import msh.app.lib.ui.dlg.DlgAddServer;
import msh.lib.base.ServerDesc;
import msh.lib.base.dispatcher.CommandsDispatcher;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IUIEnvContext;
import msh.lib.base.iface.IUIMessageHandler;
import msh.lib.ui.ContentPanelState;
import msh.lib.ui.HorizSeparator;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.panel.AbstractContentPanel;
import msh.lib.ui.panel.datareq.DataDispatcher;

public class ServersPanelContent extends AbstractContentPanel {

    private static final long serialVersionUID = -8834829406264175905L;
    
    /**
     * Service lookup shared by all handlers; the message handler and the env contexts are fetched
     * from it at the moment of use, not cached.
     */
    private final IContext context;
    
    private ServersTable wndTableServers;
    private ServersTableModel serversTableModel;
    private JButton wndButtonProperties;
    private JButton wndButtonRemove;
    private JLabel wndLabelServersCount;
    
    public ServersPanelContent(final IContext ctx) {
        this.context = ctx;
        
        setBackground(Color.WHITE);
        
        // Empty label used only as a top spacer; the vertical group puts an 18px gap below it.
        JLabel labelTop = new JLabel("");
        labelTop.setBorder(null);
        
        JPanel labelHServers = new JPanel();
        labelHServers.setOpaque(false);
        
        wndLabelServersCount = new JLabel("0 Server(s)");
        
        JScrollPane scrollPane = new JScrollPane();
        
        JButton wndButtonAdd = new JButton("Add New...");
        wndButtonAdd.addActionListener(new ButtonAddNewAction());
        
        wndButtonProperties = new JButton("Properties");
        wndButtonProperties.addActionListener(new ButtonPropertiesAction());
        
        wndButtonRemove  = new JButton("Remove");
        wndButtonRemove.addActionListener(new ButtonRemoveAction());
        
        // Horizontal rows start at the container gap, and trailing gaps of Short.MAX_VALUE absorb
        // extra width so the labels and buttons keep their preferred sizes.
        GroupLayout groupLayout = new GroupLayout(this);
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(labelTop, GroupLayout.PREFERRED_SIZE, 449, Short.MAX_VALUE)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(labelHServers, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                    .addGap(10))
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(wndLabelServersCount)
                    .addContainerGap(374, Short.MAX_VALUE))
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
                    .addContainerGap())
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(wndButtonAdd)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(wndButtonProperties)
                    .addGap(18)
                    .addComponent(wndButtonRemove)
                    .addContainerGap(146, Short.MAX_VALUE))
        );
        // The scroll pane is the only component with a maximum of Short.MAX_VALUE here, so extra
        // height goes to the table while the button row stays at the bottom.
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addComponent(labelTop)
                    .addGap(18)
                    .addComponent(labelHServers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(wndLabelServersCount)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(wndButtonAdd)
                        .addComponent(wndButtonProperties)
                        .addComponent(wndButtonRemove))
                    .addContainerGap())
        );
        

        // The model and table are built after the layout groups because the layout only references
        // scrollPane; the table is placed into its viewport below.
        serversTableModel = new ServersTableModel();
                
        wndTableServers = new ServersTable(serversTableModel);
        // The mouse listener only opens a server on double-click, while the selection listener
        // keeps the buttons in step with the selection.
        wndTableServers.addMouseListener(new TableMouseListener());
        wndTableServers.getSelectionModel().addListSelectionListener(new TableSelectionListener());
        scrollPane.setViewportView(wndTableServers);
        labelHServers.setLayout(new BorderLayout(10, 0));
        
        JLabel labelServers = new JLabel("Servers");
        labelHServers.add(labelServers, BorderLayout.WEST);
        
        HorizSeparator separatorServers = new HorizSeparator();
        separatorServers.setForeground(new Color(220, 220, 220));
        labelHServers.add(separatorServers, BorderLayout.CENTER);
        setLayout(groupLayout);
        
        // Registers this panel with the same DataDispatcher singleton that update() and apply()
        // send their requests through.
        DataDispatcher.getInstance().registerListener(this);
        
        // Nothing is selected yet, so Properties and Remove start disabled and the label shows the
        // model's initial row count.
        updateControlsState();
    }
    
    @Override
    public String getTitle() {
        return "Servers";
    }
    
    @Override
    public String getHelpUrl() {
        return null;
    }
    
    /**
     * Enables the edit buttons only while a row is selected and rewrites the count label from the
     * model, e.g. 3 rows gives "3 Server(s)". The label is not bound to the model, so every path
     * that changes the model must call this afterwards.
     */
    private void updateControlsState() {
       boolean enableEdit =  wndTableServers.getSelectedRowCount() > 0;
       wndButtonProperties.setEnabled(enableEdit);
       wndButtonRemove.setEnabled(enableEdit);
       wndLabelServersCount.setText(String.format("%d Server(s)", serversTableModel.getRowCount()));
    }
    
    @Override
    public void update() {
        try {
            // The state is switched before sending, so the panel shows that it is receiving until
            // receive() sets NORMAL or ERROR.
            setState(ContentPanelState.RECEIVING_DATA);
            DataDispatcher.getInstance().sendRequest(new ServersReq());
        } catch(Exception e) {
            context.get(IUIMessageHandler.class).showException(e);
        }
    }
    
    @Override
    public void apply() {
        try {
            setState(ContentPanelState.APPLAYING_DATA);
            // Sends the model's own collection object, the same reference getCollection() returns,
            // not a copy.
            DataDispatcher.getInstance().sendData(new ServersReq(serversTableModel.getCollection()));
        } catch(Exception e) {
            context.get(IUIMessageHandler.class).showException(e);
        }
    }
    
    /**
     * Handles a reply by its type. APPLY only returns to NORMAL, ERROR passes the carried
     * exception to setState, and UPDATE loads the new collection and refreshes the controls. Any
     * other type is ignored.
     */
    public void receive(ServersReq req) {
        try {
            switch(req.getType()) {
                case APPLY:
                    setState(ContentPanelState.NORMAL);
                    break;
                case ERROR:
                    setState(ContentPanelState.ERROR, req.getException());
                    break;
                case UPDATE:
                    setState(ContentPanelState.NORMAL);
                    // setCollection() itself broadcasts CmdUpdateServerCollection and expands the
                    // servers tree node when the list is not empty.
                    serversTableModel.setCollection(req.getServerDescCollection());
                    updateControlsState();
                    break;
                default:
                    break;
            }
        } catch(Exception ex) {
            context.get(IUIMessageHandler.class).showException(ex);
        }
    }
    
    /**
     * Opens the add-server dialog and, on OK, appends the entered address and port, then applies
     * the changed list.
     */
    private final class ButtonAddNewAction implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent event) {
            DlgAddServer dlg = null;
            try {
                IUIEnvContext env = context.get(IUIEnvContext.class);
                // A missing UI context is turned into an exception so the catch block reports it
                // instead of failing later on a null main frame.
                if(env == null) {
                    throw new UnsupportedOperationException("PROVIDE VALID IUIENVCONTEXT!");
                }
                dlg = new DlgAddServer(env.getMainFrame(), context, 1105);
                dlg.setTitle("Add server");
                dlg.setDescription("Provide server address where milter was installed.");
                // Any result other than OK leaves the list unchanged; the finally block still
                // disposes the dialog.
                if(dlg.showDialog() != DialogResult.OK) {
                    return;
                }
                IServerDesc desc = new ServerDesc(dlg.getServerAddress(), dlg.getServerPort());
                // add() already broadcasts CmdUpdateServerCollection and CmdExpandTreeNode; the
                // next line sends one more update with the same collection.
                serversTableModel.add(desc);
                CommandsDispatcher.getInstance().sendCommand(new CmdUpdateServerCollection(serversTableModel.getCollection()));
                updateControlsState();
                // Sends the edited list back through the DataDispatcher. The state then stays
                // APPLAYING_DATA until an APPLY or ERROR reply reaches receive().
                apply();
            } catch(Exception e) {
                context.get(IUIMessageHandler.class).showException(e);
            } finally {
                // Disposing in finally releases the dialog after OK, after cancel, or when an
                // exception is thrown.
                if(null != dlg) {
                    dlg.dispose();
                }
            }
        }
    }
    
    /**
     * Re-evaluates button enablement and the count label on every selection change.
     */
    private final class TableSelectionListener implements ListSelectionListener {
        
        @Override
        public void valueChanged(ListSelectionEvent event) {
            try {
                updateControlsState();
            } catch(Exception ex) {
                context.get(IUIMessageHandler.class).showException(ex);
            }
        }
    }
    
    private final class ButtonPropertiesAction implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // The table uses single selection, so this is the one selected row, or -1 when
                // none. No row sorter is set, so the view row is used directly as the model index.
                int selectedRow =  wndTableServers.getSelectedRow();
                if(selectedRow < 0) {
                    return;
                }
                IServerDesc desc = serversTableModel.getItem(selectedRow);
                CommandsDispatcher.getInstance().sendCommand(new CmdSelectTreeNode(desc, "server"));
            } catch(Exception ex) {
                context.get(IUIMessageHandler.class).showException(ex);
            }
        }
    }
    
    private final class TableMouseListener extends MouseAdapter {
        
        @Override
        public void mouseClicked(MouseEvent event) {
            try {
                // Single clicks only change the selection, which the selection listener handles;
                // only a double-click opens the server.
                if(event.getClickCount() != 2) {
                    return;
                }
                int selectedRow = wndTableServers.getSelectedRow();
                // Guards against no selection and against a selection index left beyond the
                // current row count.
                if(selectedRow < 0 || selectedRow >= wndTableServers.getRowCount()) {
                    return;
                }
                IServerDesc desc = serversTableModel.getItem(selectedRow);
                CommandsDispatcher.getInstance().sendCommand(new CmdSelectTreeNode(desc, "server"));
            } catch(Exception e) {
                context.get(IUIMessageHandler.class).showException(e);
            }
        }
    }
    
    /**
     * Removes the selected server after a yes/no confirmation, then broadcasts and applies the
     * shortened list.
     */
    private final class ButtonRemoveAction implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                int selectedRow = wndTableServers.getSelectedRow();
                if(selectedRow < 0 || selectedRow >= wndTableServers.getRowCount()) {
                    return;
                }
                IEnvContext env = context.get(IEnvContext.class);
                if(env == null) {
                    throw new UnsupportedOperationException("PROVIDE VALID IENVCONTEXT!");
                }
                // With a null parent the confirmation is not tied to any panel window; the
                // application name from IEnvContext becomes the dialog title.
                int choice =  JOptionPane.showConfirmDialog(null, "Are you sure you want to remove the selected server?", env.getAppName(),  JOptionPane.YES_NO_OPTION);
                if(choice != JOptionPane.YES_OPTION) {
                    return;
                }
                // removeItem() fires the table change and broadcasts its own update before the
                // extra CmdUpdateServerCollection sent below.
                serversTableModel.removeItem(selectedRow);
                CommandsDispatcher.getInstance().sendCommand(new CmdUpdateServerCollection(serversTableModel.getCollection()));
                updateControlsState();
                apply();
            } catch(Exception ex) {
                context.get(IUIMessageHandler.class).showException(ex);
            }
        }
    }
}
