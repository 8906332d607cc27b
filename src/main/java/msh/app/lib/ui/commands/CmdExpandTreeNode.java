/*
 * Dispatch command asking to expand the tree node of a server, identified by a type string.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.iface.IServerDesc;

public class CmdExpandTreeNode
implements
IDispatchCmd {

	/**
	 * Both fields are set once and passed through unchanged.
	 */
	private final String type;
	private final IServerDesc desc;

	public CmdExpandTreeNode(IServerDesc desc, String type) {
		this.desc = desc;
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public IServerDesc getServerDesc() {
		return this.desc;
	}
}
