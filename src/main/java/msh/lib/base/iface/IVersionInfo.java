/*
 * Serializable, cloneable and comparable version with major, minor and patch parts, plus a
 * toString that takes a maxDigits limit.
 */
package msh.lib.base.iface;

import java.io.Serializable;

public interface IVersionInfo extends Serializable, ICloneable<IVersionInfo>, Comparable<IVersionInfo>
{
	String toString(int maxDigits);
	
	int getMajor();
	
	int getMinor();

	int getPatch();
}
