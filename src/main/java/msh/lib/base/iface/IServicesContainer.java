/*
 * Registry keyed by class; unlike IContext, get returns an untyped Object.
 */
package msh.lib.base.iface;

public interface IServicesContainer
{
	Object get(Class<?> serviceType);

	void put(Class<?> serviceType, Object serviceValue);
}
