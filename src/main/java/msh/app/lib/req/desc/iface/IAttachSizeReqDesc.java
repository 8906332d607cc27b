/*
 * Read-only contract for an attachment-size criterion: a size, its unit, a comparison type and an
 * AnyOrAllType selector.
 */
package msh.app.lib.req.desc.iface;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.req.iface.IReqDesc;

public interface IAttachSizeReqDesc extends IReqDesc {
	public AnyOrAllType getType();
	public long getSize();
	public SizeUnit getSizeUnit();
	public ComparisonType getCmpType();
}
