/*
 * Mutable contract implemented by MessageRecipientReqDesc. Its copy constructor and equality read
 * another instance only through these accessors.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.ParticipantType;
import msh.app.lib.req.iface.IReqDesc;

public interface IMessageRecipientReqDesc extends IReqDesc {
	public String getEmailAddress();
	public void setEmailAddress(String value);
	public ParticipantType getSearchField();
	public void setSearchField(ParticipantType value);
}
