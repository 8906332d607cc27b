package msh.app.lib.iface;

import msh.app.lib.action.iface.IActionDesc;

/**
 * Named, identified rule: an action description with its own id.
 */
public interface IRule extends IActionDesc
{
	String getId();
}
