/*
 * Context store keyed by class; get returns the value typed as the requested class.
 */
package msh.lib.base.iface;

public interface IContext
{
	<T> T get(Class<T> contextType);

	void put(Class<?> contextType, Object contextValue);
}
