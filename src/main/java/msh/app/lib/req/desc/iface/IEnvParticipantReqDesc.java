/*
 * Mutable contract pairing an address string with the ParticipantType fields to search, separate
 * from IMessageRecipientReqDesc.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.ParticipantType;
import msh.app.lib.req.iface.IReqDesc;

public interface IEnvParticipantReqDesc extends IReqDesc {
	public String getEmailAddress();
	public void setEmailAddress(String value);
	public ParticipantType getSearchField();
	public void setSearchField(ParticipantType value);
}
