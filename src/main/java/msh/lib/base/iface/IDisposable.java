/*
 * Single-method contract for releasing whatever an implementation holds.
 */
package msh.lib.base.iface;

public interface IDisposable
{
	void dispose();
}
