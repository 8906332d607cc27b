/*
 * Collection of server descriptors whose copy clones every descriptor, so the copy can change
 * without touching the source.
 */
package msh.lib.base;

import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IServerDescCollection;

public class ServerDescCollection extends CollectionT<IServerDesc> implements IServerDescCollection
{
    private static final long serialVersionUID = 51263342096992999L;

    public ServerDescCollection()
    {
    }

    public ServerDescCollection(IServerDescCollection oth) throws CloneNotSupportedException
    {
        // A null source is not accepted here, unlike the CollectionT copy constructor, and add
        // drops any clone that comes back null.
        for (IServerDesc desc : oth)
            add(desc.clone());
    }

    @Override
    public IServerDescCollection clone() throws CloneNotSupportedException
    {
        return new ServerDescCollection(this);
    }
}
