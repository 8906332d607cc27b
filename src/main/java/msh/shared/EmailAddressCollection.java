package msh.shared;

import java.util.TreeSet;

import msh.app.lib.req.desc.MessageRecipientReqDesc;

/**
 * Collection of addresses. With right compare.
 * 
 */
public class EmailAddressCollection extends TreeSet<EmailAddress>
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Get addresses as string divided by ';'.
	 * 
	 * @param withFieldsName - if true, each email will be with header prefix like:
	 * 		To:xxx@m.example;CC:xxx@m.example;
	 */
	public String toString( boolean withFieldsName )
	{
		// Each entry ends with ';', so the result has a trailing separator. An empty set gives "".
		String result = "";
		
		for( EmailAddress addr : this )
		{
			if( withFieldsName )
			{
				String fieldName = MessageRecipientReqDesc.EnumRecipientFieldToBareString(
						addr.getRecipientField() );
				result += String.format( "%s:%s;", fieldName, addr.getValue() );
			}
			else
			{
				result += String.format( "%s;", addr.getValue() );
			}
		}
		
		return result;
	}
	
	/**
	 * Get addresses as string divided by spec separator.
	 * 
	 * @param sep - separator appended after each address.
	 */
	public String toStringWithSeparator( String sep )
	{
		String result = "";
		
		for( EmailAddress addr : this )
		{
			// The separator is also appended after the last address. For example, with sep "," the
			// result is "a@x,b@y,".
			result += addr.getValue() + sep;
		}
		
		return result;
	}
}
