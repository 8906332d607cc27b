package msh.app.lib.iface;

import java.io.Serializable;

import msh.lib.base.iface.ICloneable;

/**
 * One MIME header: name and value.
 */
public interface IMimeHeader extends ICloneable<IMimeHeader>, Serializable
{
	String getName();

	String getValue();
}
