/*
 * Wraps one email address, stored lowercased by setValue after normalize pulls the first
 * address-like token out of the given text. Static helpers test for such a token and split it into
 * the parts before and after the at sign. Equality, hashing and ordering all use the stored value,
 * and a null value sorts after a non-null one.
 */
package msh.app.lib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import msh.app.lib.iface.IEmailAddress;
import msh.lib.base.helpers.EqualHelper;

public class EmailAddress implements IEmailAddress
{
	private static final long serialVersionUID = -1491051049186296922L;
	private String email;

	public EmailAddress()
	{
		super();
	}

	public EmailAddress(String val)
	{
		super();
		setValue(val);
	}

	public EmailAddress(IEmailAddress oth)
	{
		super();
		setValue(oth.getValue());
	}

	public static String normalize(String value)
	{
		Pattern pattern = Pattern.compile("\\b[A-Z0-9\\._+-]+@[A-Z0-9\\._+-]+\\b", Pattern.CASE_INSENSITIVE);
		Matcher match = pattern.matcher(value);

		if(!match.find())
		{
			return value.toLowerCase();
		}

		String group = match.group();
		if(group == null || group.isEmpty())
		{
			return value.toLowerCase();
		}
		return group.toLowerCase();
	}

	public static boolean isValid(String value)
	{
		// True when the text contains an address-like token anywhere, not only when the whole
		// string is one, so "x a@b y" passes.
		Pattern pattern = Pattern.compile("\\b[A-Z0-9\\._+-]+@[A-Z0-9\\._+-]+\\b", Pattern.CASE_INSENSITIVE);
		Matcher match = pattern.matcher(value);

		if(!match.find())
		{
			return false;
		}

		String group = match.group();
		if(group == null || group.isEmpty())
		{
			return false;
		}

		return true;
	}

	@Override
	public String getValue()
	{
		return email;
	}

	public void setValue(String email)
	{
		// Null is kept as null because normalize would throw when building a matcher on it.
		this.email = email == null ? null : normalize(email);
	}

	@Override
	public IEmailAddress clone() throws CloneNotSupportedException
	{
		return new EmailAddress(this);
	}

	public static String getLogin(String value)
	{
		String result = EmailAddress.normalize(value);

		Pattern pattern = Pattern.compile("\\b[A-Z0-9\\._+-]+(?=@[A-Z0-9\\._+-]+)\\b", Pattern.CASE_INSENSITIVE);
		Matcher match = pattern.matcher(result);

		if(!match.find())
		{
			return result;
		}

		String group = match.group();
		if(group == null || group.isEmpty())
		{
			return result;
		}
		return group;
	}

	public static String getDomain(String value)
	{
		String result = EmailAddress.normalize(value);

		// Normalizes first, then returns the text the lookbehind pattern finds after the at sign,
		// or the normalized text when nothing matches.
		Pattern pattern = Pattern.compile("\\b(?<=[A-Z0-9\\._+-]+@)[A-Z0-9\\._+-]+\\b", Pattern.CASE_INSENSITIVE);
		Matcher match = pattern.matcher(result);

		if(!match.find())
		{
			return result;
		}

		String group = match.group();
		if(group == null || group.isEmpty())
		{
			return result;
		}
		return group;
	}

	@Override
	public int compareTo(IEmailAddress o)
	{
		if(email == null)
		{
			return 1;
		}
		else if(o.getValue() == null)
		{
			return -1;
		}
		else
		{
			// Case is ignored here although setValue already lowercases stored values.
			return email.compareToIgnoreCase(o.getValue());
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof EmailAddress))
			return false;
		EmailAddress oth = (EmailAddress) obj;

		return EqualHelper.equals(this.getValue(), oth.getValue());
	}

	@Override
	public int hashCode() {
		// Uses the same stored value as equals, keeping hash and equality consistent.
		return email == null ? 0 : email.hashCode();
	}
}
