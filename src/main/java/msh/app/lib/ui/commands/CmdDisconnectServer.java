/*
 * Dispatch command carrying the server descriptor to disconnect.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.iface.IServerDesc;

/**
 * Used for disconnect server
 *
 */
public class CmdDisconnectServer
implements
IDispatchCmd {

	private final IServerDesc desc;

	public CmdDisconnectServer(IServerDesc desc) {
		this.desc = desc;
	}

	public IServerDesc getDesc() {
		return desc;
	}
}
