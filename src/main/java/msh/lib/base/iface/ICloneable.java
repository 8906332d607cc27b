/*
 * Typed clone contract on top of Cloneable, returning T instead of Object.
 */
package msh.lib.base.iface;

public interface ICloneable<T> extends Cloneable
{
	T clone() throws CloneNotSupportedException;
}
