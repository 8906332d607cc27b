/*
 * Describes a server by address and port, with optional credentials and an arbitrary custom value.
 * Copying rebuilds the credentials through UserCredentials and clones the custom value when it is
 * ICloneable; any other custom value is shared between copies. Equality looks at the address alone
 * through StringHelper.equal, while ordering goes by address and then port.
 */
package msh.lib.base;

import java.util.Locale;

import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.ICloneable;
import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IUserCredentials;

public class ServerDesc implements IServerDesc
{
    private static final long serialVersionUID = 8668040721366510287L;

    private int port;
    private String address;
    private IUserCredentials credentials = null;
    private Object customValue = null;

    public ServerDesc()
    {

    }

    public ServerDesc(String server, int port)
    {
        this(server, port, null);
    }

    public ServerDesc(String server, int port, IUserCredentials cred)
    {
        this(server, port, cred, null);
    }

    public ServerDesc(String server, int port, IUserCredentials cred, Object custom)
    {
        address = server;
        this.port = port;
        credentials = cred;
        customValue = custom;
    }

    /**
     * oth must be non-null; the credentials become a new UserCredentials built from the source's
     * rather than the same object.
     */
    public ServerDesc(IServerDesc oth) throws CloneNotSupportedException
    {
        address = oth.getAddress();
        port = oth.getPort();
        credentials = null;
        if (oth.getUserCredentials() != null)
            credentials = new UserCredentials(oth.getUserCredentials());
        // instanceof is false for null, so a null custom value takes the else branch and stays
        // null.
        if (oth.getCustomValue() instanceof ICloneable)
        {
            ICloneable<Object> cli = (ICloneable<Object>)oth.getCustomValue();
            customValue = cli.clone();
        }
        else
        {
            customValue = oth.getCustomValue();
        }
    }

    @Override
    public ServerDesc clone() throws CloneNotSupportedException
    {
        return new ServerDesc(this);
    }

    @Override
    public int compareTo(IServerDesc oth)
    {
        // When the addresses match, the port decides, e.g. port 25 sorts before 587; equal ports
        // fall through to the plain string comparison of the addresses.
        if (StringHelper.equal(oth.getAddress(), getAddress()))
        {
            if (getPort() < oth.getPort())
                return -1;
            if (getPort() > oth.getPort())
                return 1;
        }
        return getAddress().compareTo(oth.getAddress());
    }

    @Override
    public boolean equals(Object obj)
    {
        // Port, credentials and custom value are ignored, so descriptors for one address on
        // different ports are equal even though compareTo orders them apart.
        if (!(obj instanceof IServerDesc))
            return false;

        IServerDesc desc = (IServerDesc)obj;
        return StringHelper.equal(getAddress(), desc.getAddress());
    }

    @Override
    public int hashCode()
    {
        // Matches equals: the address only, ignoring case.
        return getAddress() == null ? 0 : getAddress().toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public String getAddress()
    {
        return address;
    }

    @Override
    public int getPort()
    {
        return port;
    }

    @Override
    public IUserCredentials getUserCredentials()
    {
        return credentials;
    }

    public void setUserCredentials(IUserCredentials credentials)
    {
        this.credentials = credentials;
    }

    @Override
    public Object getCustomValue()
    {
        return customValue;
    }

    @Override
    public void setCustomValue(Object customValue)
    {
        this.customValue = customValue;
    }
}
