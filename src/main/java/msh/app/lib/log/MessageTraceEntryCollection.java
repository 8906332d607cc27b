/*
 * Ordered collection of trace entries built on CollectionT; the copy constructor and clone make a
 * deep copy by adding a clone of each source entry.
 */
package msh.app.lib.log;

import msh.app.lib.log.iface.IMessageTraceEntry;
import msh.app.lib.log.iface.IMessageTraceEntryCollection;
import msh.lib.base.CollectionT;

/**
 * Коллекция событий
 */
public class MessageTraceEntryCollection
	extends CollectionT<IMessageTraceEntry>
	implements IMessageTraceEntryCollection {	

	private static final long serialVersionUID = -6669454287400585181L;
	
	/**
	 * Конструктор по умолчанию
	 */
	public MessageTraceEntryCollection() {
		
	}
	
	/**
	 * Конструктор копирования
	 */
	public MessageTraceEntryCollection(IMessageTraceEntryCollection oth) 
	throws CloneNotSupportedException {
		for (IMessageTraceEntry a: oth) {
			// Cloning each entry keeps later changes to the copy's entries away from the source.
			add(a.clone());
		}
	}

	@Override
	public IMessageTraceEntryCollection clone() throws CloneNotSupportedException
	{
		return new MessageTraceEntryCollection(this);
	}
}
