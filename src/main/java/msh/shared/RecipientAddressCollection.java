/*
 * List of email addresses that keeps insertion order and duplicates, unlike the sorted
 * EmailAddressCollection.
 */
package msh.shared;

import java.io.Serializable;
import java.util.Vector;

public class RecipientAddressCollection extends Vector<EmailAddress> implements Serializable
{
	private static final long serialVersionUID = 1L;
}
