/*
 * Collects one mail message: headers, MTA macros, envelope participants, body bytes, size,
 * attachments and the handler status, with a fresh GUID as id. The add methods skip null items,
 * and the body grows by appending chunks. The getters for collections and body recreate an empty
 * value when the field is null, so they do not return null. A copy clones headers, macros and
 * participants, but starts with no attachments and gets a new id.
 */
package msh.app.lib;

import java.nio.ByteBuffer;

import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMTAMacro;
import msh.app.lib.iface.IMTAMacroCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.lib.base.helpers.MiscHelper;

public class Message implements IMessage
{
	private String id;
	private MimeHeaderCollection headers;
	private MTAMacroCollection macros;
	private ParticipantCollection envelopeParticipants;
	private IMilterHandlerStatus handlerStatus;
	private long size;
	private IAttachmentCollection attachments;
	private byte[] body;

	public Message()
	{
		super();

		id = MiscHelper.getGUID();
		headers = new MimeHeaderCollection();
		macros = new MTAMacroCollection();
		envelopeParticipants = new ParticipantCollection();
		// New messages start with CONTINUE until a handler sets another status.
		handlerStatus = MilterHandlerStatus.CONTINUE;
		size = 0;
		attachments = new AttachmentCollection();
		body = new byte[0];
	}

	public Message(IMessage oth) throws CloneNotSupportedException
	{
		super();

		// The copy gets its own id and an empty attachment collection
		id = MiscHelper.getGUID();
		attachments = new AttachmentCollection();

		headers = new MimeHeaderCollection(oth.getMimeHeaders());
		macros = new MTAMacroCollection(oth.getMTAMacros());

		envelopeParticipants = new ParticipantCollection(oth.getEnvelopeParticipants());

		handlerStatus = oth.getMilterHandlerStatus();

		size = oth.getSize();

		// wrap followed by array returns the very same array, so the copy shares its body bytes
		// with the source instead of duplicating them.
		body = ByteBuffer.wrap(oth.getBodyBytes()).array();
	}

	public void addMimeHeader(IMimeHeader h)
	{
		if (h == null) { return; }
		headers.add(h);
	}

	@Override
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	@Override
	public IMimeHeaderCollection getMimeHeaders()
	{
		if (headers == null) { headers = new MimeHeaderCollection(); }

		return headers;
	}

	@Override
	public IMTAMacroCollection getMTAMacros()
	{
		if (macros == null) { macros = new MTAMacroCollection(); }

		return macros;
	}

	public void addMTAMacro(IMTAMacro macro)
	{
		if (macro == null) { return; }
		// Appends straight to the field; both constructors set it to a non-null collection.
		macros.add(macro);
	}

	public void addEnvelopeParticipant(IParticipant recip)
	{
		if (recip == null) { return; }
		envelopeParticipants.add(recip);
	}

	@Override
	public IParticipantCollection getEnvelopeParticipants()
	{
		if (envelopeParticipants == null) { envelopeParticipants = new ParticipantCollection(); }

		return envelopeParticipants;
	}

	@Override
	public byte[] getBodyBytes()
	{
		if (body == null) { body = new byte[0]; }

		return body;
	}

	public void setBodyBytes(byte[] bytes)
	{
		// A null stored here is replaced by an empty array on the next getBodyBytes call.
		body = bytes;
	}

	public void addBodyBytes(byte[] bytes)
	{
		if (bytes == null || bytes.length == 0) { return; }

		// Each call copies the whole body into a new array: appending 3 bytes to 5 gives an 8-byte
		// array with the old bytes first.
		byte[] result = new byte[body.length + bytes.length];
		System.arraycopy(body, 0, result, 0, body.length);
		System.arraycopy(bytes, 0, result, body.length, bytes.length);
		body = result;
	}

	@Override
	public IMilterHandlerStatus getMilterHandlerStatus()
	{
		return handlerStatus;
	}

	public void setMilterHandlerStatus(IMilterHandlerStatus handlerStatus)
	{
		this.handlerStatus = handlerStatus;
	}

	public void setSize(long size)
	{
		// The size is whatever the caller sets; it is not derived from the body length.
		this.size = size;
	}

	@Override
	public long getSize()
	{
		return size;
	}

	// Returns a copy of the message with cloned headers, macros and participants
	@Override
	public IMessage clone() throws CloneNotSupportedException
	{
		return new Message(this);
	}

	public void setAttachmentCollection(IAttachmentCollection collection)
	{
		// Stores the given collection as is; a null is replaced on the next
		// getAttachmentCollection call.
		attachments = collection;
	}

	@Override
	public IAttachmentCollection getAttachmentCollection()
	{
		if (attachments == null) { attachments = new AttachmentCollection(); }

		return attachments;
	}
}
