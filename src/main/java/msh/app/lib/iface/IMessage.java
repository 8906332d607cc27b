/*
 * Getters over one message's id, MIME headers, MTA macros, envelope participants, raw body bytes,
 * size, attachments and milter handler verdict.
 */
package msh.app.lib.iface;

import msh.lib.base.iface.ICloneable;

/**
 * What the milter has gathered about one message.
 */
public interface IMessage extends ICloneable<IMessage>
{
	String getId();

	IMimeHeaderCollection getMimeHeaders();

	IMTAMacroCollection getMTAMacros();

	IParticipantCollection getEnvelopeParticipants();

	byte[] getBodyBytes();

	IMilterHandlerStatus getMilterHandlerStatus();

	long getSize();

	IAttachmentCollection getAttachmentCollection();
}
