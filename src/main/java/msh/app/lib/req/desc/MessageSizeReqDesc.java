/*
 * Describes a message-size criterion: a numeric value, a SizeUnit and a ComparisonType. The copy
 * constructor and clone copy all three fields. compareTo turns both sides into byte counts using
 * powers of 1024 before comparing. The display text joins the comparison's full text, the number
 * and the unit.
 */
package msh.app.lib.req.desc;

import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.req.desc.iface.IMessageSizeReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;

public class MessageSizeReqDesc implements IMessageSizeReqDesc, IDescDisplayable {

	private static final long serialVersionUID = 5887377122921591960L;
	/**
	 * Number of units, read together with unit; the bare number is not a byte count.
	 */
	private long value;
	private ComparisonType cmp;
	private SizeUnit unit;
	
	public MessageSizeReqDesc() {
	}
	
    public MessageSizeReqDesc(final IMessageSizeReqDesc oth) {
    	this.value = oth.getValue();
    	this.cmp = oth.getCmpType();
    	this.unit = oth.getSizeUnit();
    }
    
    @Override
	public IMessageSizeReqDesc clone() throws CloneNotSupportedException {
       	return new MessageSizeReqDesc(this);
    }

	/**
	 * The argument order (value, unit, cmp) differs from the field declaration order.
	 */
	public MessageSizeReqDesc(long value, SizeUnit unit, ComparisonType cmp) {
		this.value = value;
		this.unit = unit;
		this.cmp = cmp;
	}

	@Override
	public int compareTo(IReqDesc o) {
		if (!(o instanceof IMessageSizeReqDesc))
			return 0;
		IMessageSizeReqDesc oth = (IMessageSizeReqDesc)o;
		// both sizes are normalized to bytes before comparing
		long othBytes = oth.getValue();
		// Any unit other than KB, MB or GB is taken unchanged, as bytes.
		switch (oth.getSizeUnit()) {
		case KB:
			othBytes = oth.getValue()*1024;
			break;
		case MB:
			othBytes = oth.getValue()*1024*1024;
			break;
		case GB:
			othBytes = oth.getValue()*1024*1024*1024;
			break;
		default:
			break;
		}

		long thisBytes = this.value;
		// The same scaling as for the other side, so both numbers are on one scale before the
		// comparison below.
		switch (this.unit) {
		case KB:
			thisBytes = this.getValue()*1024;
			break;
		case MB:
			thisBytes = this.getValue()*1024*1024;
			break;
		case GB:
			thisBytes = this.getValue()*1024*1024*1024;
			break;
		default:
			break;
		}
		
		// For example, 2 MB is 2097152 bytes and 1500 KB is 1536000 bytes, so comparing 2 MB with
		// 1500 KB returns 1.
		if (thisBytes < othBytes)
			return -1;
		if (thisBytes > othBytes)
			return 1;
		return 0;
	}
	
	@Override
	public long getValue() {
		return this.value;
	}

	@Override
	public SizeUnit getSizeUnit() {
		return this.unit;
	}

	@Override
	public ComparisonType getCmpType() {
		return this.cmp;
	}

	@Override
	public String getDisplayName() {
		return "Message Size";
	}

	@Override
	public String getDisplayValue() {
		return String.format("%s %d %s", cmp.toStringFull(), value, unit.toString());
	}
}
