/*
 * Holds an attachment file-name requirement, with display text and cloning through its copy
 * constructor.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IAttachNameReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;

public class AttachNameReqDesc implements IAttachNameReqDesc, IDescDisplayable {

	private static final long serialVersionUID = -5480566790917711751L;

	private String name;
	
	public AttachNameReqDesc() {
	}
	
	public AttachNameReqDesc(IAttachNameReqDesc oth) {
		this.name = oth.getFileName();
	}
	
	public AttachNameReqDesc(String name) {
		this.name = name;
	}
	
	@Override
	public IAttachNameReqDesc clone() throws CloneNotSupportedException {
		return new AttachNameReqDesc(this);
	}

	@Override
	public int compareTo(IReqDesc o) {
		if (!(o instanceof AttachNameReqDesc)) {
			return 0;
		}
		
		AttachNameReqDesc req = (AttachNameReqDesc) o;
		return name.compareTo(req.getFileName());
	}

	@Override
	public String getFileName() {
		return name;
	}
	
	public void setFileName(String name) {
		this.name = name;
	}

	@Override
	public String getDisplayName() {
		return "Attachment Name";
	}

	@Override
	public String getDisplayValue() {
		// Shows the stored name unchanged, including when it is null.
		return getFileName();
	}
}
