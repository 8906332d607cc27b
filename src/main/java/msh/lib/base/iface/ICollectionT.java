/*
 * Collection extension adding index-based access and first and last lookup; implementations are
 * also Serializable.
 */
package msh.lib.base.iface;

import java.io.Serializable;
import java.util.Collection;

public interface ICollectionT<T> extends Collection<T>, Serializable
{
	T getAt(int index);

	T getFirst();
	T getLast();

	void removeAt(int index);

	void setAt(int index, T item);
	void add(int index, T item);
}
