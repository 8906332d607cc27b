/*
 * Holds one macro as a name and value pair. Both are set once in the constructor, and clone builds
 * a new instance from the same two strings, so macros cannot change after creation.
 */
package msh.app.lib;

import msh.app.lib.iface.IMTAMacro;

/**
 * One macro the MTA sent with a milter command.
 */
public class MTAMacro implements IMTAMacro
{
	private static final long serialVersionUID = 4906125871526038127L;
	private String name;
	private String value;

	public MTAMacro(String name, String value)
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

	@Override
	public IMTAMacro clone() throws CloneNotSupportedException
	{
		return new MTAMacro(name, value);
	}
}
