/*
 * Holds MTA macros, copies them deeply by cloning each macro, and finds one by name.
 */
package msh.app.lib;

import msh.app.lib.iface.IMTAMacro;
import msh.app.lib.iface.IMTAMacroCollection;
import msh.lib.base.CollectionT;
import msh.lib.base.helpers.StringHelper;

public class MTAMacroCollection extends CollectionT<IMTAMacro> implements IMTAMacroCollection
{
	private static final long serialVersionUID = 7086692555254382445L;

	public MTAMacroCollection()
	{
		super();
	}

	public MTAMacroCollection(IMTAMacroCollection oth) throws CloneNotSupportedException
	{
		super();

		for(IMTAMacro r : oth)
		{
			add(r.clone());
		}
	}

	@Override
	public IMTAMacroCollection clone() throws CloneNotSupportedException
	{
		return new MTAMacroCollection(this);
	}

	@Override
	public IMTAMacro getMacro(String name)
	{
		// Linear scan returning the first macro whose name matches, so with duplicate names the
		// earlier one wins; null when none match.
		for (IMTAMacro macro : this)
		{
			if (StringHelper.equal(macro.getName(), name))
			{
				return macro;
			}
		}

		return null;
	}
}
