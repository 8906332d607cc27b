/*
 * Dispatch command carrying one flag that turns a loading state on or off.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;

public class CmdLoading
implements
IDispatchCmd {

	private final boolean enable;

	public CmdLoading(boolean enable) {
		this.enable = enable;
	}

	public boolean isEnable() {
		return this.enable;
	}
}
