/*
 * Dispatch command with no data, used as a signal to save local settings.
 */
package msh.app.lib.ui.commands;

import msh.lib.base.dispatcher.iface.IDispatchCmd;

public class CmdSaveLocalSettings
implements
IDispatchCmd {
}
