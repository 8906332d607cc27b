/*
 * Holds what is known about one attachment: file name, size, content type and transfer encoding. A
 * caller builds it empty and fills it through the setters. The copy constructor and clone give an
 * independent object carrying all four values.
 */
package msh.app.lib;

import msh.app.lib.iface.IAttachment;

/**
 * Attachment found by MessageHelper.scanForAttachments: file name, size, content type and
 * transfer encoding of one body part.
 */
public class Attachment implements IAttachment
{
	private static final long serialVersionUID = 3392016408726145890L;
	private String fileName;
	private int size;
	private String contentType;
	private String contentTransferEncoding;

	public Attachment()
	{
		super();
	}

	/**
	 * Copies all four fields straight across. They are Strings and an int, so the new object
	 * shares no mutable state with oth.
	 */
	public Attachment(Attachment oth)
	{
		super();
		fileName = oth.fileName;
		size = oth.size;
		contentType = oth.contentType;
		contentTransferEncoding = oth.contentTransferEncoding;
	}

	@Override
	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	@Override
	public int getSize()
	{
		return size;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	@Override
	public String getContentType()
	{
		return contentType;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public void setContentTransferEncoding(String contentTransferEncoding)
	{
		this.contentTransferEncoding = contentTransferEncoding;
	}

	@Override
	public IAttachment clone() throws CloneNotSupportedException
	{
		// Goes through the copy constructor, so no field, the transfer encoding included, is lost
		// in the copy.
		return new Attachment(this);
	}
}
