/*
 * Holds an attachment-size requirement: whether it applies to any or all attachments, a size with
 * its unit, and the comparison to apply. Cloning goes through the copy constructor, which reads
 * each field through the interface so any implementation can be copied.
 */
package msh.app.lib.req.desc;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.req.desc.iface.IAttachSizeReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;

public class AttachSizeReqDesc implements IAttachSizeReqDesc, IDescDisplayable {

	private static final long serialVersionUID = -5480566790917711751L;

	/**
	 * Says whether any or all attachments must meet the size condition.
	 */
	private AnyOrAllType type;
	/**
	 * Raw amount expressed in sizeUnit, not converted to bytes.
	 */
	private long size;
	private SizeUnit sizeUnit;
	private ComparisonType cmpType;

	public AttachSizeReqDesc() {
	}
	
	public AttachSizeReqDesc(IAttachSizeReqDesc oth) {
		this.type = oth.getType();
		this.size = oth.getSize();
		this.sizeUnit = oth.getSizeUnit();
		this.cmpType = oth.getCmpType();
	}
	
	public AttachSizeReqDesc(AnyOrAllType type, long value, SizeUnit unit, ComparisonType cmp) {
		this.type = type;
		this.size = value;
		this.sizeUnit = unit;
		this.cmpType = cmp;
	}
	
	@Override
	public IAttachSizeReqDesc clone() throws CloneNotSupportedException {
		return new AttachSizeReqDesc(this);
	}
	
	@Override
	public int compareTo(IReqDesc o) {
		return 0;
	}

	@Override
	public AnyOrAllType getType() {
		return type;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public SizeUnit getSizeUnit() {
		return sizeUnit;
	}

	@Override
	public ComparisonType getCmpType() {
		return cmpType;
	}

	public void setType(AnyOrAllType type) {
		this.type = type;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setSizeUnit(SizeUnit sizeUnit) {
		this.sizeUnit = sizeUnit;
	}

	public void setCmpType(ComparisonType cmpType) {
		this.cmpType = cmpType;
	}
	
	@Override
	public String getDisplayName() {
		return "Attachment Size";
	}

	@Override
	public String getDisplayValue() {
		// Builds the form "<type>, <full comparison text> <size> <unit>", so type, cmpType and
		// sizeUnit must all be set.
		return String.format("%s, %s %d %s", type.toString(), cmpType.toStringFull(), size, sizeUnit.toString() );
	}

}
