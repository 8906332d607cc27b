/*
 * Read-only contract for a message-size criterion; MessageSizeReqDesc copies and compares other
 * instances through it.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.req.iface.IReqDesc;

public interface IMessageSizeReqDesc extends IReqDesc {
	public long getValue();
	public SizeUnit getSizeUnit();
	public ComparisonType getCmpType();
}
