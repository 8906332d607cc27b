/*
 * Dispatch command to discard pending changes for a server, or with no server.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.iface.IServerDesc;

public class CmdDiscardChanges
implements
IDispatchCmd {

	private final IServerDesc desc;

	public CmdDiscardChanges() {
		// Null server when no descriptor is given.
		this.desc = null;
	}

	public CmdDiscardChanges(IServerDesc desc) {
		this.desc = desc;
	}

	public IServerDesc getServerDesc() {
		return this.desc;
	}
}
