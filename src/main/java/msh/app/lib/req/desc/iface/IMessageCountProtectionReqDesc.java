/*
 * Mutable contract for a message-count limit: an active flag, a maximum, an interval value and a
 * MessageCountProtectionPerType setting, each with its own getter and setter.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.MessageCountProtectionPerType;
import msh.app.lib.req.iface.IReqDesc;

public interface IMessageCountProtectionReqDesc extends IReqDesc {

	public void setActive(boolean active);
	
	public void setMaxValue(int maxValue);

	public void setIntervalValue(int intervalValue);
	
	public MessageCountProtectionPerType getPer();

	public boolean isActive();
	
	public int getMaxValue();

	public int getIntervalValue();

	public void setPer(MessageCountProtectionPerType per);
}
