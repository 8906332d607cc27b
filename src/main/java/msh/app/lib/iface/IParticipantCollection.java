/*
 * Typed collection of message participants, declaring no members of its own.
 */
package msh.app.lib.iface;

import msh.lib.base.iface.ICollectionT;

public interface IParticipantCollection extends ICollectionT<IParticipant>
{
}
