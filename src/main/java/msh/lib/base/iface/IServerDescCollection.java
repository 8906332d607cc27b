/*
 * Indexed collection specialised to IServerDesc entries, adding no members.
 */
package msh.lib.base.iface;

public interface IServerDescCollection extends ICollectionT<IServerDesc>
{
}
