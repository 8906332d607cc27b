/*
 * Dispatch command with no data, used as a signal to load local settings.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;

public class CmdLoadLocalSettings
implements
IDispatchCmd {
}
