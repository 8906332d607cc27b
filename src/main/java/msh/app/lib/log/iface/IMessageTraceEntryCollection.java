package msh.app.lib.log.iface;

import msh.lib.base.iface.ICollectionT;

/**
 * Collection containing trace entries.
 * 
 *
 */
public interface IMessageTraceEntryCollection extends ICollectionT<IMessageTraceEntry> {

}
