/*
 * Dispatch command to select a tree node identified by a server descriptor, a type string and an
 * optional extra value.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.iface.IServerDesc;

public class CmdSelectTreeNode
implements
IDispatchCmd {

	private final String type;
	private final IServerDesc desc;
	/**
	 * Opaque extra value passed through to the handler; null unless the three-argument constructor
	 * supplies one.
	 */
	private final Object additionalValue;

	public CmdSelectTreeNode(IServerDesc desc, String type, Object additionalValue) {
		this.desc = desc;
		this.type = type;
		this.additionalValue = additionalValue;
	}

	public CmdSelectTreeNode(IServerDesc desc, String type) {
		// Delegates with a null extra value, so getAdditionalValue returns null.
		this(desc, type, null);
	}

	public String getType() {
		return this.type;
	}

	public IServerDesc getServerDesc() {
		return this.desc;
	}

	public Object getAdditionalValue() {
		return this.additionalValue;
	}
}
