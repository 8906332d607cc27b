/*
 * Holds an envelope sender requirement as an email address object. It supplies display text and
 * clones by cloning the address itself.
 */
package msh.app.lib.req.desc;

import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.req.desc.iface.IEnvSenderReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;

public class EnvSenderReqDesc implements IEnvSenderReqDesc, IDescDisplayable {

	private static final long serialVersionUID = -865270476499027960L;

	// fields
	private IEmailAddress email;
	
	// constructors
	
	public EnvSenderReqDesc() {
		email = null;
	}
	
	public EnvSenderReqDesc(IEmailAddress email) {
		this.email = email;
	}

	/**
	 * A null source, or a source without an address, leaves email null instead of failing;
	 * otherwise the address is cloned, so the copy does not share it.
	 */
	public EnvSenderReqDesc(IEnvSenderReqDesc oth) throws CloneNotSupportedException {
		if (oth == null) {
			return;
		}
		
		if (oth.getEmailAddress() == null) {
			return;
		}
		
		this.email = oth.getEmailAddress().clone();
	}

	@Override
	public int compareTo(IReqDesc o) {
		if (!(o instanceof IEnvSenderReqDesc)) {
			return 0;
		}
		
		IEnvSenderReqDesc oth = (IEnvSenderReqDesc) o;
		return email.compareTo(oth.getEmailAddress());
	}

	@Override
	public IEnvSenderReqDesc clone() throws CloneNotSupportedException {
		return new EnvSenderReqDesc(this);
	}

	@Override
	public String getDisplayName() {
		return "Envelope Sender"; 
	}

	@Override
	public String getDisplayValue() {
		// An unset address shows as an empty string.
		if (email == null) {
			return "";
		}
		
		return email.getValue();
	}

	@Override
	public IEmailAddress getEmailAddress() {
		return email;
	}

	@Override
	public void setEmailAddress(IEmailAddress email) {
		this.email = email;
	}
}
