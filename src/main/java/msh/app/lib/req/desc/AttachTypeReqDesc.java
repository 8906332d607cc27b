/*
 * Holds an attachment-type requirement as a single string, with display text and cloning through
 * its copy constructor.
 */
package msh.app.lib.req.desc;

import msh.app.lib.req.desc.iface.IAttachTypeReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;

public class AttachTypeReqDesc implements IAttachTypeReqDesc, IDescDisplayable {

	private static final long serialVersionUID = -5480566790917711751L;

	private String type;
	
	public AttachTypeReqDesc() {
	}

	public AttachTypeReqDesc(IAttachTypeReqDesc oth) {
		this.type = oth.getType();
	}

	/**
	 * The argument is stored as the type.
	 */
	public AttachTypeReqDesc(String name) {
		this.type = name;
	}

	@Override
	public IAttachTypeReqDesc clone() throws CloneNotSupportedException {
		return new AttachTypeReqDesc(this);
	}

	@Override
	public int compareTo(IReqDesc o) {
		if (!(o instanceof AttachTypeReqDesc)) {
			return 0;
		}
		
		AttachTypeReqDesc req = (AttachTypeReqDesc) o;
		return type.compareTo(req.getType());
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(String name) {
		this.type = name;
	}

	@Override
	public String getDisplayName() {
		return "Attachment Type";
	}

	@Override
	public String getDisplayValue() {
		return getType();
	}


}
