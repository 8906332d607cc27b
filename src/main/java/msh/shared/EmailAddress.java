package msh.shared;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import msh.app.lib.ParticipantType;

/**
 * Ordered by address only, ignoring case. The recipient field takes no part in the comparison.
 */
public class EmailAddress implements Comparable<EmailAddress>
{
	private String thisValue = "";
	private ParticipantType thisField = ParticipantType.Unknown;
	
	public EmailAddress()
	{
		
	}
	
	public EmailAddress( String val )
	{
		setValue( val );
	}
	
	public EmailAddress( String val, ParticipantType field )
	{
		setValue( val );
		setRecipientField( field );
	}
	
	/**
	 * Get email value.
	 */
	public String getValue()
	{
		return thisValue;
	}
	
	/**
	 * Set email value.
	 */
	public void setValue( String value )
	{
		thisValue = trimAddress( value );
	}
	
	/**
	 * Trim addres, get only "xxx@xxx" compliant name.
	 * 
	 * @return trimmed address, or the input if nothing matches.
	 */
	private String trimAddress( String address )
	{
		// Null and empty input are stored unchanged. A null value makes compareTo throw.
		if( address == null || address.isEmpty() )
		{
			return address;
		}
		// get: "name@host.example"
		Pattern pattern = Pattern
				.compile( "\\b[A-Z0-9\\._+-]+@[A-Z0-9\\._+-]+\\b", Pattern.CASE_INSENSITIVE );
		Matcher matcher = pattern.matcher( address );
		// Input that contains no address is kept as given.
		if( !matcher.find() )
		{
			return address;
		}
		return matcher.group();
	}

	@Override
	public int compareTo( EmailAddress o )
	{
		// Because compareTo ignores case, a TreeSet holds one entry for addresses that differ only
		// in letter case, even when their fields differ.
		return thisValue.compareToIgnoreCase( o.getValue() );
	}
	
	/**
	 * Get recipient email desc field.
	 * 
	 * @return field.
	 */
	public ParticipantType getRecipientField()
	{
		return thisField;
	}
	
	/**
	 * Set recipient email desc field.
	 * 
	 * @param field
	 */
	public void setRecipientField( ParticipantType field )
	{
		thisField = field;
	}
}
