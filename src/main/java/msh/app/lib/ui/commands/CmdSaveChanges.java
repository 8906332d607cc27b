/*
 * Dispatch command to save changes for a server, or with no server.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.iface.IServerDesc;

public class CmdSaveChanges
implements
IDispatchCmd {

	private final IServerDesc desc;

	public CmdSaveChanges() {
		// Null server when no descriptor is given.
		this.desc = null;
	}

	public CmdSaveChanges(IServerDesc desc) {
		this.desc = desc;
	}

	public IServerDesc getServerDesc() {
		return this.desc;
	}
}
