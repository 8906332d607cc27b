/*
 * Read-only contract for a criterion matching one attachment file name string.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.req.iface.IReqDesc;

public interface IAttachNameReqDesc extends IReqDesc {
	public String getFileName();
}
