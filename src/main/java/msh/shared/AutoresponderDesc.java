/*
 * Holds one autoresponder rule as a serializable, cloneable bean. The rule has a reply message, an
 * active date-time range, condition and exception requirement collections, a message-count
 * protection, a forward and a next-rule action, plus a name, an active flag and an id. clone goes
 * through the copy constructor, so each nested part is copied through its own clone or copy
 * constructor rather than shared. createDefault builds a starter rule with a sample name, a reply
 * subject, one extra MIME header, one header exception and an all-day time range.
 */
package msh.shared;

import java.io.Serializable;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.HeaderConditionType;
import msh.app.lib.MimeHeader;
import msh.app.lib.MimeHeaderCollection;
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.desc.iface.IMessageCountProtectionReqDesc;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.lib.base.helpers.MiscHelper;
import msh.lib.base.iface.ICloneable;

public class AutoresponderDesc implements Serializable, ICloneable<AutoresponderDesc>
{
	/**
	 * Changing this value makes streams written with an earlier value fail to deserialize into
	 * this class.
	 */
	private static final long serialVersionUID = 4L;
	
	// This identifier for rule.
	// Identifier is GUID
	private String id = MiscHelper.getGUID();
	
	// Autoresponse message
	private AutoresponseMessage message = new AutoresponseMessage();
	
	// Date and time range for autoresponder active
	private DateTimeRangeDesc dateTime = new DateTimeRangeDesc();
	
	// Conditions.
	private IReqDescCollection conditions = new ReqDescCollection();
	
	// Exceptions.
	private IReqDescCollection exceptions = new ReqDescCollection();
	
	private String name = "";
	private boolean active = false;
	
	private IMessageCountProtectionReqDesc protection = new MessageCountProtectionReqDesc();
	
	private AutoresponderForward forward = new AutoresponderForward();
	
	private NextActionDesc nextRule = new NextActionDesc();
	
	public AutoresponderDesc()
	{
	}
	
	/**
	 * Strings and the boolean are copied by value, while the collections and protection are
	 * rebuilt through their own copy constructors. CloneNotSupportedException from the nested
	 * clone calls that declare it is passed on.
	 */
	public AutoresponderDesc( AutoresponderDesc oth ) throws CloneNotSupportedException
	{
		this.message = oth.message.clone();
		this.dateTime = oth.dateTime.clone();
		this.conditions = new ReqDescCollection( oth.conditions );
		this.exceptions = new ReqDescCollection( oth.exceptions );
		this.name = oth.name;
		this.active = oth.active;
		this.protection = new MessageCountProtectionReqDesc( oth.getProtection() );
		this.forward = oth.forward.clone();
		this.nextRule = oth.nextRule.clone();
	}
	
	@Override
	public AutoresponderDesc clone() throws CloneNotSupportedException
	{
		// Delegates to the copy constructor instead of Object.clone, so the result has copied
		// nested parts and a new id.
		return new AutoresponderDesc( this );
	}
	
	/**
	 * Getters here return the live nested objects, and setters store the given reference as is,
	 * with no copy and no null check. Edits made through a returned object therefore change this
	 * rule.
	 */
	public NextActionDesc getNextRule()
	{
		return nextRule;
	}
	
	public void setNextRule( NextActionDesc nextRule )
	{
		this.nextRule = nextRule;
	}
	
	public AutoresponseMessage getMessage()
	{
		return message;
	}
	
	public void setMessage( AutoresponseMessage message )
	{
		this.message = message;
	}
	
	public DateTimeRangeDesc getDateTimeRange()
	{
		return dateTime;
	}
	
	public void setDateTimeRanges( DateTimeRangeDesc dateTime )
	{
		this.dateTime = dateTime;
	}
	
	public IReqDescCollection getConditions()
	{
		return conditions;
	}
	
	public void setConditions( IReqDescCollection conditions )
	{
		this.conditions = conditions;
	}
	
	public IReqDescCollection getExceptions()
	{
		return exceptions;
	}
	
	public void setExceptions( IReqDescCollection exceptions )
	{
		this.exceptions = exceptions;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName( String name )
	{
		this.name = name;
	}
	
	public boolean isActive()
	{
		return active;
	}
	
	public void setActive( boolean active )
	{
		this.active = active;
	}
	
	public IMessageCountProtectionReqDesc getProtection()
	{
		return protection;
	}
	
	public void setProtection( IMessageCountProtectionReqDesc protection )
	{
		this.protection = protection;
	}
	
	public AutoresponderForward getForward()
	{
		return forward;
	}
	
	public void setForward( AutoresponderForward forward )
	{
		this.forward = forward;
	}
	
	/**
	 * Each call builds a fresh rule with its own new id. The message gets only a subject and one
	 * header, and its body stays empty.
	 */
	public static AutoresponderDesc createDefault()
	{
		AutoresponderDesc response = new AutoresponderDesc();
		
		response.setName( "Sample Rule Name" );
		AutoresponseMessage autoreply = new AutoresponseMessage();
		autoreply.setSubject( "Auto: $SUBJECT" );
		
		IMimeHeaderCollection headers = new MimeHeaderCollection();
		// The Auto-Submitted header with value auto-replied marks the generated reply as an
		// automatic one.
		headers.add( new MimeHeader( "Auto-Submitted", "auto-replied" ) );
		
		autoreply.setHeaders( headers );
		
		response.setMessage( autoreply );
		
		//** Set exceptions
		ReqDescCollection exc = new ReqDescCollection();
		// The exception collection is put in the ANY state and given a single header requirement.
		// That requirement names Auto-Submitted with value no and condition type withoutValue.
		exc.setConditionState( AnyOrAllType.ANY );
		exc.add(
				new MessageHeaderReqDesc(
						HeaderConditionType.withoutValue, // condition type
						"Auto-Submitted", // header name
						"no" ) ); // header value
		response.setExceptions( exc );
		
		//** Set time
		DateTimeRangeDesc time = new DateTimeRangeDesc();
		// All-day already is the field default, so this only makes it explicit. The range's other
		// fields keep their initial values: dateFrom is now, dateTo comes from
		// DateHelper.addDays(dateFrom, 1), and the time range is disabled.
		time.setAllDay( true );
		response.setDateTimeRanges( time );
		
		return response;
	}
	
	public String getId()
	{
		return id;
	}
	
	/**
	 * The only way to keep a rule's identity across a copy, since clone and the copy constructor
	 * assign a new id.
	 */
	public void setId( String id )
	{
		this.id = id;
	}
}
