/*
 * Generic callback contract: invoke handles a command of type T and reports a boolean.
 */
package msh.lib.base.dispatcher.iface;

public interface ICmdHandler<T> {
	
	boolean invoke(T cmd);
}
