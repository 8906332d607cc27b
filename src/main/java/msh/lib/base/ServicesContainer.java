/*
 * Registry mapping class keys to service objects, resolved by exact key first and otherwise
 * through the first key whose interfaces, searched recursively, include the requested type. put
 * replaces any earlier entry for the same key and ignores null services.
 */
package msh.lib.base;

import java.util.HashMap;
import java.util.Map;

import msh.lib.base.iface.IServicesContainer;

public class ServicesContainer implements IServicesContainer
{
    private Map<Class<?>, Object> map = new HashMap<>();

    public ServicesContainer()
    {
    }

    @Override
    public Object get(Class<?> target)
    {
        if (map.containsKey(target))
        {
            return map.get(target);
        }
        else
        {
            // HashMap iteration order decides which match wins when several stored keys implement
            // the requested interface.
            for (Class<?> current : map.keySet())
            {
                if (recur(target, current))
                    return map.get(current);
            }
        }
        return null;
    }

    /**
     * Walks only interfaces and their superinterfaces, never superclasses, so a request for a
     * superclass of a key returns null.
     */
    private boolean recur(Class<?> target, Class<?> current)
    {
        Class<?>[] interfaces = current.getInterfaces();
        for (Class<?> iface : interfaces)
        {
            if (target.equals(iface))
                return true;
            else
            {
                if (recur(target, iface))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void put(Class<?> clazz, Object o)
    {
        if (o == null)
            return;
        map.remove(clazz);
        map.put(clazz, o);
    }

    public void remove(Class<?> clazz)
    {
        map.remove(clazz);
    }
}
