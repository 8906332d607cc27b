package msh.shared;

import java.io.Serializable;

/**
 * Tells whether an address is the sender listed as a recipient or another recipient.
 */
public enum EnumRecipientType implements Serializable
{
	/**
	 * If sender is specified as To/Cc...
	 */
	Sender,
	
	/**
	 * Other
	 */
	Recipient;
}
