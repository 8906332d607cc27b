/*
 * Read-only contract for a criterion holding one attachment type string.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.req.iface.IReqDesc;

public interface IAttachTypeReqDesc extends IReqDesc {
	public String getType();
}
