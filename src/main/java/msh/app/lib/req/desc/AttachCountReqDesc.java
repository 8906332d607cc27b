/*
 * Holds an attachment-count requirement: a number and the comparison to apply to it. It also
 * supplies display text and clones through its copy constructor.
 */
package msh.app.lib.req.desc;

import msh.app.lib.ComparisonType;
import msh.app.lib.req.desc.iface.IAttachCountReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;

public class AttachCountReqDesc implements IAttachCountReqDesc, IDescDisplayable {

	private static final long serialVersionUID = -5480566790917711751L;

	private int count;
	private ComparisonType type;
	
	public AttachCountReqDesc() {
	}
	
	/**
	 * Copies both fields from any implementation of the interface.
	 */
	public AttachCountReqDesc(IAttachCountReqDesc oth) {
		this.count = oth.getCount();
		this.type = oth.getCmpType();
	}

	public AttachCountReqDesc(int count, ComparisonType type) {
		this.count = count;
		this.type = type;		
	}
	
	@Override
	public IAttachCountReqDesc clone() throws CloneNotSupportedException {
		return new AttachCountReqDesc(this);
	}

	@Override
	public int compareTo(IReqDesc o) {
		return 0;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public ComparisonType getCmpType() {
		return type;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	public void setCmpType(ComparisonType type) {
		this.type = type;
	}

	@Override
	public String getDisplayName() {
		return "Attachments Count";
	}

	@Override
	public String getDisplayValue() {
		// Gives the full comparison text followed by the count; type must be set first.
		return String.format("%s %d", type.toStringFull(), count);
	}

}
