/*
 * Collection of MTA macros that adds a lookup of one macro by name.
 */
package msh.app.lib.iface;

import msh.lib.base.iface.ICollectionT;

public interface IMTAMacroCollection extends ICollectionT<IMTAMacro>
{
	IMTAMacro getMacro(String name);
}
