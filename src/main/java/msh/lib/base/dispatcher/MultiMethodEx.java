package msh.lib.base.dispatcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls, among the one-argument methods of the given name declared by a class or its
 * superclasses (private ones included), the one whose parameter type is the most specific for
 * the argument's runtime class. An exception thrown by that method is passed on unwrapped.
 */
public class MultiMethodEx {

	private Class<?> clazz;
	private String name;

	protected MultiMethodEx(Class<?> clazz, String name) {
		this.clazz = clazz;
		this.name = name;
	}

	public static MultiMethodEx getMultiMethod(Class<?> clazz, String name) {
		return new MultiMethodEx(clazz, name);
	}

	public Object invoke(Object target, Object arg) throws Exception {
		try {
			return find(arg).invoke(target, arg);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (Exception) e.getCause();
		}
	}

	/**
	 * In a tie the method of the class nearest to the given one wins.
	 */
	protected Method find(Object arg) throws NoSuchMethodException {
		Method result = null;

		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (!method.getName().equals(name) || method.getParameterTypes().length != 1) {
					continue;
				}

				Class<?> type = method.getParameterTypes()[0];
				if (!type.isInstance(arg)) {
					continue;
				}

				if (result == null || (result.getParameterTypes()[0] != type
						&& result.getParameterTypes()[0].isAssignableFrom(type))) {
					result = method;
				}
			}
		}

		if (result == null) {
			throw new NoSuchMethodException(String.format("%s.%s(%s)", clazz.getName(), name,
					arg == null ? null : arg.getClass().getName()));
		}

		result.setAccessible(true);
		return result;
	}
}
