package msh.lib.base.iface;

/**
 * Stores values keyed by their class type.
 */
public interface IContext
{
	Object get(Class<?> contextType);

	void put(Class<?> contextType, Object contextValue);
}
