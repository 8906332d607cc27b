/*
 * Command object carrying a server description collection through the commands dispatcher. The
 * panel and the table model send it whenever the server list changes.
 */
package msh.app.lib.ui.panel.content.servers;

import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.iface.IServerDescCollection;

public class CmdUpdateServerCollection implements IDispatchCmd {
    
    private final IServerDescCollection desc;
    
    public CmdUpdateServerCollection(IServerDescCollection desc) {
        this.desc = desc;
    }
    
    public IServerDescCollection getServerDesc() {
        return this.desc;
    }

}
