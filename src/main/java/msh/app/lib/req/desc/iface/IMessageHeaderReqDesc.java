/*
 * Mutable contract for a header criterion: a header name, a value and a HeaderConditionType, each
 * with its own getter and setter.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.HeaderConditionType;
import msh.app.lib.req.iface.IReqDesc;

public interface IMessageHeaderReqDesc extends IReqDesc {
	public String getName();
	public void setName(String name);
	public String getValue();
	public void setValue(String value);
	public HeaderConditionType getType();
	public void setType(HeaderConditionType type);
}
