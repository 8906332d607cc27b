/*
 * Listener contract receiving an IDispatchCmd; invoke may throw any checked Exception.
 */
package msh.lib.base.dispatcher.iface;

public interface IDispatchListener {
	
	void invoke(IDispatchCmd cmd) throws Exception;
}
