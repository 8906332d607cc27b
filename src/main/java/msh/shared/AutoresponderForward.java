package msh.shared;

import java.io.Serializable;

import msh.lib.base.iface.ICloneable;

/**
 * Forward of the original message that a rule sends along with its reply: whether it is on, the
 * address it goes to and its subject (which may hold $SUBJECT).
 */
public class AutoresponderForward implements Serializable, ICloneable<AutoresponderForward>
{
	private static final long serialVersionUID = 1L;
	
	private boolean active = false;
	private String toAddress = "";
	private String subject = "";
	
	public AutoresponderForward()
	{
	}
	
	public AutoresponderForward( boolean active, String to, String subject )
	{
		this.active = active;
		this.toAddress = to;
		this.subject = subject;
	}
	
	@Override
	public AutoresponderForward clone()
	{
		return new AutoresponderForward( active, toAddress, subject );
	}
	
	public boolean isEnable()
	{
		return active;
	}
	
	public String getToAddress()
	{
		return toAddress;
	}
	
	public String getSubject()
	{
		return subject;
	}
}
