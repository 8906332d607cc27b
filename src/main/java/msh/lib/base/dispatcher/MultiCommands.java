package msh.lib.base.dispatcher;

import java.util.HashMap;
import java.util.Map;

import msh.lib.base.dispatcher.iface.ICmdHandler;

/**
 * Handlers registered by class; a command goes to the handler of its own class, else of one of
 * its interfaces, else of its superclass, searched in that order.
 */
public class MultiCommands<T> {

	private Map<Class<?>, ICmdHandler<T>> handlers = new HashMap<Class<?>, ICmdHandler<T>>();

	public void add(Class<?> c, ICmdHandler<T> h) {
		handlers.put(c, h);
	}

	public boolean invokeWithReturn(T cmd) {
		ICmdHandler<T> handler = find(cmd.getClass());
		if (handler == null) {
			throw new UnsupportedOperationException(String.format(
					"[INTERNAL ERROR] No handler for %s.", cmd.getClass().getName()));
		}
		return handler.invoke(cmd);
	}

	private ICmdHandler<T> find(Class<?> c) {
		if (c == null) {
			return null;
		}

		ICmdHandler<T> handler = handlers.get(c);
		if (handler != null) {
			return handler;
		}

		for (Class<?> iface : c.getInterfaces()) {
			handler = find(iface);
			if (handler != null) {
				return handler;
			}
		}

		return find(c.getSuperclass());
	}
}
