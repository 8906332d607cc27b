/*
 * Mutable contract for a sender criterion stored as one email string.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.req.iface.IReqDesc;

public interface IMessageSenderReqDesc extends IReqDesc {
	public String getEmail();
	public void setEmail(String email);
}
