/*
 * Dispatch command carrying the server descriptor to reconnect.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.iface.IServerDesc;

public class CmdReconnectServer
implements
IDispatchCmd {

	private final IServerDesc desc;

	public CmdReconnectServer(IServerDesc desc) {
		this.desc = desc;
	}

	public IServerDesc getServerDesc() {
		return this.desc;
	}
}
