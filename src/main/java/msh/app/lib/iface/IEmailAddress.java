/*
 * Email address value that can be cloned, serialized and sorted against others.
 */
package msh.app.lib.iface;

import java.io.Serializable;

import msh.lib.base.iface.ICloneable;

/**
 * Normalized email address.
 */
public interface IEmailAddress extends ICloneable<IEmailAddress>, Serializable, Comparable<IEmailAddress>
{
	String getValue();
}
