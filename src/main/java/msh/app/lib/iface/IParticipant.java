package msh.app.lib.iface;

import java.io.Serializable;

import msh.app.lib.ParticipantType;
import msh.lib.base.iface.ICloneable;

/**
 * Email address together with its role in the message.
 */
public interface IParticipant extends ICloneable<IParticipant>, Serializable, Comparable<IParticipant>
{
	IEmailAddress getEmailAddress();

	ParticipantType getType();
}
