/*
 * Keeps one object per class key and looks objects up by class. An exact key match wins; otherwise
 * it uses the first key whose interfaces, searched recursively, include the requested type. put
 * replaces any earlier object under the same key and ignores null objects.
 */
package msh.lib.base;

import java.util.HashMap;
import java.util.Map;

import msh.lib.base.iface.IContext;

public class ContextAdapter implements IContext
{
    private Map<Class<?>, Object> map = new HashMap<>();

    public ContextAdapter()
    {
    }

    @Override
    public <T> T get(Class<T> target)
    {
        if (map.containsKey(target))
        {
            return (T)map.get(target);
        }
        else
        {
            // Keys are scanned in HashMap order, so when several keys implement the requested
            // interface, which object comes back is not fixed.
            for (Class<?> current : map.keySet())
            {
                if (recur(target, current))
                    return (T)map.get(current);
            }
        }
        return null;
    }

    private boolean recur(Class<?> target, Class<?> current)
    {
        // Only the interface tree is walked, not superclasses, so asking for a superclass of a
        // stored key finds nothing.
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
