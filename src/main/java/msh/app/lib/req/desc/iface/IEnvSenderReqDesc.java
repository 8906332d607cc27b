/*
 * Mutable contract for a sender criterion that stores an IEmailAddress object instead of a plain
 * string.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.req.iface.IReqDesc;

public interface IEnvSenderReqDesc extends IReqDesc {
	public IEmailAddress getEmailAddress(); 
	public void setEmailAddress(IEmailAddress emailAddress);
}
