/*
 * Describes a sender search criterion holding one email string. The copy constructor and clone
 * copy that string. compareTo orders by it, ignoring case, and the display value shows it
 * unchanged.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IMessageSenderReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;

public class MessageSenderReqDesc implements IMessageSenderReqDesc, IDescDisplayable {

	private static final long serialVersionUID = 7943975980458217725L;
	/**
	 * Stays null under the no-argument constructor until setEmail is called.
	 */
	private String email;

	public MessageSenderReqDesc() {
	}
	
    public MessageSenderReqDesc(final IMessageSenderReqDesc oth) {
    	this.email = oth.getEmail();
    }
    
    @Override
	public IMessageSenderReqDesc clone() throws CloneNotSupportedException {
       	return new MessageSenderReqDesc(this);
    }

	public MessageSenderReqDesc(String email) {
		this.email = email;
	}
	
	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public void setEmail(String value) {
		this.email = value;
	}

	@Override
	public int compareTo(IReqDesc o) {
		if (!(o instanceof IMessageSenderReqDesc))
			return 0;
		IMessageSenderReqDesc oth = (IMessageSenderReqDesc)o;
		return getEmail().compareToIgnoreCase(oth.getEmail());		
	}

	@Override
	public String getDisplayName() {
		return "Message Sender";
	}

	@Override
	public String getDisplayValue() {
		return email;
	}
}
