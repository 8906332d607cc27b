/*
 * Holds the text and delivery settings of one autoreply: subject, body, a default sender address
 * with a flag to always use it, a delivery type with a single delivery address, and extra MIME
 * headers. clone runs the copy constructor, which copies the scalar fields and builds a new header
 * collection from the source's headers. The copy therefore holds its own collection object rather
 * than the source's reference.
 */
package msh.shared;

import java.io.Serializable;

import msh.app.lib.MimeHeaderCollection;
import msh.app.lib.iface.AutoreplyDeliveryType;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.lib.base.iface.ICloneable;

public class AutoresponseMessage implements Serializable, ICloneable<AutoresponseMessage>
{
	private static final long serialVersionUID = 2L;
	
	private String thisSubject = "";
	private String thisBody = "";
	
	private String thisDefaultSenderEmail = "";
	private boolean thisAlwaysSendFromDefaultEmail = false;
	
	/**
	 * Defaults to SendForEachRecipient, and singleDeliveryEmail starts empty. This class only
	 * stores, copies and returns both values.
	 */
	private AutoreplyDeliveryType delivery = AutoreplyDeliveryType.SendForEachRecipient;
	private String singleDeliveryEmail = "";
	
	private IMimeHeaderCollection headers = new MimeHeaderCollection();
	
	public AutoresponseMessage()
	{
	}
	
	/**
	 * Goes through the setters, which store values as given, so a null subject or body is kept as
	 * null.
	 */
	public AutoresponseMessage( String subject, String body )
	{
		setSubject( subject );
		setBody( body );
	}
	
	public AutoresponseMessage( AutoresponseMessage oth ) throws CloneNotSupportedException
	{
		this.thisSubject = oth.thisSubject;
		this.thisBody = oth.thisBody;
		this.thisDefaultSenderEmail = oth.thisDefaultSenderEmail;
		this.thisAlwaysSendFromDefaultEmail = oth.thisAlwaysSendFromDefaultEmail;
		this.delivery = oth.delivery;
		this.singleDeliveryEmail = oth.singleDeliveryEmail;
		// A new collection is built instead of sharing the reference. The
		// CloneNotSupportedException this constructor declares is passed on by clone.
		this.headers = new MimeHeaderCollection( oth.getHeaders() );
	}
	
	@Override
	public AutoresponseMessage clone() throws CloneNotSupportedException
	{
		return new AutoresponseMessage( this );
	}
	
	public String getSubject()
	{
		return thisSubject;
	}
	
	public void setSubject( String subject )
	{
		this.thisSubject = subject;
	}
	
	public String getBody()
	{
		return thisBody;
	}
	
	public void setBody( String body )
	{
		this.thisBody = body;
	}
	
	/**
	 * Get default sender email.
	 */
	public String getDefaultSenderEmail()
	{
		return thisDefaultSenderEmail;
	}
	
	/**
	 * Set default sender email.
	 */
	public void setDefaultSenderEmail( String defaultSenderEmail )
	{
		this.thisDefaultSenderEmail = defaultSenderEmail;
	}
	
	/**
	 * True if always send from default sender email.
	 * 
	 */
	public boolean isAlwaysSendFromDefaultEmail()
	{
		return thisAlwaysSendFromDefaultEmail;
	}
	
	/**
	 * Set true if always send from default sender email.
	 * 
	 */
	public void setAlwaysSendFromDefaultEmail( boolean alwaysSendFromDefaultEmail )
	{
		this.thisAlwaysSendFromDefaultEmail = alwaysSendFromDefaultEmail;
	}
	
	/**
	 * Get delivery type.
	 */
	public AutoreplyDeliveryType getDeliveryType()
	{
		return delivery;
	}
	
	/**
	 * Set delivery type.
	 * 
	 * @param type as is.
	 */
	public void setDeliveryType( AutoreplyDeliveryType type )
	{
		this.delivery = type;
	}
	
	public String getSingleDeliveryEmail()
	{
		return singleDeliveryEmail;
	}
	
	public void setSingleDeliveryEmail( String singleDeliveryEmail )
	{
		this.singleDeliveryEmail = singleDeliveryEmail;
	}
	
	/**
	 * Get user specifyed MIME headers list.
	 * 
	 * @return headers.
	 */
	public IMimeHeaderCollection getHeaders()
	{
		return headers;
	}
	
	/**
	 * Set user specifyed MIME headers list.
	 * 
	 * @param headers
	 */
	public void setHeaders( IMimeHeaderCollection headers )
	{
		// Stores the given collection itself, so later edits by the caller show here. The copy
		// constructor is the way to get a separate collection.
		this.headers = headers;
	}
}
