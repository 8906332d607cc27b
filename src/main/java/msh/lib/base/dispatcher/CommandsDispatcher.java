package msh.lib.base.dispatcher;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.dispatcher.iface.IDispatchListener;

/**
 * Passes each command to the listeners registered for its class (or a class or interface it
 * extends); a command nobody listens to is dropped.
 */
public class CommandsDispatcher {

	private static final CommandsDispatcher instance = new CommandsDispatcher();

	private final Map<Class<?>, List<IDispatchListener>> listeners = new ConcurrentHashMap<Class<?>, List<IDispatchListener>>();

	public static CommandsDispatcher getInstance() {
		return instance;
	}

	public void registerListener(Class<?> cmdClass, IDispatchListener listener) {
		listeners.computeIfAbsent(cmdClass, c -> new CopyOnWriteArrayList<IDispatchListener>()).add(listener);
	}

	public void sendCommand(IDispatchCmd cmd) throws Exception {
		for (Map.Entry<Class<?>, List<IDispatchListener>> entry : listeners.entrySet()) {
			if (entry.getKey().isInstance(cmd)) {
				for (IDispatchListener listener : entry.getValue()) {
					listener.invoke(cmd);
				}
			}
		}
	}
}
