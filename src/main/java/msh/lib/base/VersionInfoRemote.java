/*
 * Exports a version object over RMI: the UnicastRemoteObject constructor exports this object on an
 * anonymous port, and remote callers receive the stored IVersionInfo.
 */
package msh.lib.base;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import msh.lib.base.iface.IVersionInfo;
import msh.lib.base.iface.IVersionInfoRemote;

public class VersionInfoRemote extends UnicastRemoteObject implements IVersionInfoRemote
{
    private static final long serialVersionUID = 6098105265930523729L;

    private IVersionInfo version;

    public VersionInfoRemote(IVersionInfo ver) throws RemoteException
    {
        version = ver;
    }

    @Override
    public IVersionInfo getVersionInfo()
    {
        return version;
    }
}
