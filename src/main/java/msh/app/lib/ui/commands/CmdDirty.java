/*
 * Dispatch command that reports a dirty flag, optionally tied to a server.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.iface.IServerDesc;

public class CmdDirty
implements
IDispatchCmd {

	/**
	 * Null when a constructor without a server is used.
	 */
	private IServerDesc server = null;
	private boolean dirty = false;

	public CmdDirty() {
		// The no-argument form means "mark dirty", the same as CmdDirty(true).
		this.dirty = true;
	}

	public CmdDirty(boolean val) {
		this.dirty = val;
	}

	public CmdDirty(IServerDesc server) {
		this.server = server;
		this.dirty = true;
	}

	public CmdDirty(IServerDesc server, boolean val) {
		this.server = server;
		this.dirty = val;
	}

	public IServerDesc getServer() {
		return server;
	}

	public boolean getValue() {
		return dirty;
	}
}
