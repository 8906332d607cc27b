package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;

/**
 * Used for refresh panel.
 *
 */
public class CmdRefresh
implements
IDispatchCmd {
}
