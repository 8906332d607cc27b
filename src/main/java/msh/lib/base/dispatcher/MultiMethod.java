package msh.lib.base.dispatcher;

import java.lang.reflect.InvocationTargetException;

/**
 * Same choice of method as MultiMethodEx, but an exception thrown by the method comes wrapped in
 * an InvocationTargetException.
 */
public class MultiMethod extends MultiMethodEx {

	protected MultiMethod(Class<?> clazz, String name) {
		super(clazz, name);
	}

	public static MultiMethod getMultiMethod(Class<?> clazz, String name) {
		return new MultiMethod(clazz, name);
	}

	@Override
	public Object invoke(Object target, Object arg) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		return find(arg).invoke(target, arg);
	}
}
