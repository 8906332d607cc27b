/*
 * Empty marker type for commands passed to IDispatchListener.invoke.
 */
package msh.lib.base.dispatcher.iface;

public interface IDispatchCmd {

}
