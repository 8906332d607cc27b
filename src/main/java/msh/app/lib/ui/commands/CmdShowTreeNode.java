/*
 * Dispatch command to show a tree node by server, type string and optional extra value; each
 * shorter constructor leaves one of the last two null.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.iface.IServerDesc;

public class CmdShowTreeNode
implements
IDispatchCmd {

	private final String type;
	private final IServerDesc desc;
	private final Object additionalValue;

	public CmdShowTreeNode(IServerDesc desc, String type, Object additionalValue) {
		this.desc = desc;
		this.type = type;
		this.additionalValue = additionalValue;
	}

	public CmdShowTreeNode(IServerDesc desc, Object additionalValue) {
		// Overload resolution prefers the String form: CmdShowTreeNode(desc, "x") sets type to
		// "x", not the extra value, so this form is only chosen for non-String arguments.
		this(desc, null, additionalValue);
	}

	public CmdShowTreeNode(IServerDesc desc, String type) {
		// Leaves additionalValue null; a null literal as second argument also lands here, leaving
		// both type and extra value null.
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
