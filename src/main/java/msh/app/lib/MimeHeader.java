/*
 * Holds one header as a name and value. Only the value has a setter, so a header keeps its name
 * while its value can be rewritten in place. clone takes a snapshot of the current name and value.
 */
package msh.app.lib;

import msh.app.lib.iface.IMimeHeader;

/**
 * One MIME header; the value can be changed in place.
 */
public class MimeHeader implements IMimeHeader
{
	private static final long serialVersionUID = -2839512246873906522L;
	private String name;
	private String value;

	public MimeHeader(String name, String value)
	{
		super();
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public IMimeHeader clone() throws CloneNotSupportedException
	{
		// A copy made before a later setValue call keeps the old value.
		return new MimeHeader(name, value);
	}
}
