/*
 * A list-backed collection of cloneable elements that copies deeply, because clone builds a new
 * collection through the copy constructor and that constructor clones each element in turn. getAt,
 * setAt and removeAt check the index and return null or do nothing rather than throw. add and
 * setAt drop null elements.
 */
package msh.lib.base;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import msh.lib.base.iface.ICloneable;
import msh.lib.base.iface.ICollectionT;

public class CollectionT<T extends ICloneable<T>> extends AbstractCollection<T> implements
        ICloneable<ICollectionT<T>>, ICollectionT<T>
{
    private static final long serialVersionUID = 7232718505591459610L;
    /**
     * Backing list, a Vector, so each single call on it is synchronized, though a sequence of
     * calls is not.
     */
    private List<T> collection = new Vector<>();

    public CollectionT()
    {
    }

    public CollectionT(ICollectionT<T> oth) throws CloneNotSupportedException
    {
        // A null source yields an empty collection rather than an exception.
        if (oth == null)
            return;
        // Each element is cloned, so the copy shares no element objects with the source, and a
        // failing clone aborts the copy with CloneNotSupportedException.
        for (T elem : oth)
            collection.add(elem.clone());
    }

    @Override
    public ICollectionT<T> clone() throws CloneNotSupportedException
    {
        return new CollectionT(this);
    }

    @Override
    public Iterator<T> iterator()
    {
        return collection.iterator();
    }

    @Override
    public int size()
    {
        return collection.size();
    }

    @Override
    public boolean remove(Object o)
    {
        if (o == null)
            return false;
        return collection.remove(o);
    }

    @Override
    public boolean add(T elem)
    {
        if (elem == null)
            return false;
        return collection.add(elem);
    }

    @Override
    public void add(int index, T val)
    {
        if (val == null)
            return;
        collection.add(index, val);
    }

    @Override
    public T getAt(int index)
    {
        // An out-of-range index gives null; for example, index 3 on a list of size 3 returns null,
        // as does -1.
        if (index < 0 || index >= collection.size())
            return null;
        return collection.get(index);
    }

    @Override
    public void clear()
    {
        collection.clear();
    }

    @Override
    public void removeAt(int index)
    {
        if (index < 0 || index >= collection.size())
            return;
        collection.remove(index);
    }

    @Override
    public void setAt(int index, T elem)
    {
        if (index < 0 || index >= collection.size())
            return;
        if (elem == null)
            return;
        collection.set(index, elem);
    }

    @Override
    public T getFirst()
    {
        // Empty gives null instead of an exception; on size 4 getLast reads index 3.
        if (size() == 0)
            return null;
        return getAt(0);
    }

    @Override
    public T getLast()
    {
        if (size() == 0)
            return null;
        return getAt(size() - 1);
    }
}
