package msh.app.lib.iface;

import java.io.Serializable;

import msh.lib.base.iface.ICloneable;

/**
 * One macro the MTA sent: name and value.
 */
public interface IMTAMacro extends ICloneable<IMTAMacro>, Serializable
{
	String getName();

	String getValue();
}
