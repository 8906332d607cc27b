/*
 * Read-only contract for an attachment-count criterion: a number and its comparison type.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.ComparisonType;
import msh.app.lib.req.iface.IReqDesc;

public interface IAttachCountReqDesc extends IReqDesc {
	public int getCount();
	public ComparisonType getCmpType();
}
