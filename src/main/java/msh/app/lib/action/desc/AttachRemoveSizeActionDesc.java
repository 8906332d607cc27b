/*
 * Describes removing attachments by size: a number, its SizeUnit and a ComparisonType that says
 * how an attachment's size is set against it. The three values are fixed at construction, and the
 * copy constructor takes them over unchanged after the deep copy of the common part.
 */
package msh.app.lib.action.desc;

import msh.app.lib.ComparisonType;
import msh.app.lib.SizeUnit;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Removes attachments whose size compares as given.
 */
public class AttachRemoveSizeActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 7674918311415852851L;

	private long size;
	private SizeUnit unit;
	private ComparisonType cmp;

	public AttachRemoveSizeActionDesc(long size, SizeUnit unit, ComparisonType cmp) {
		this.size = size;
		this.unit = unit;
		this.cmp = cmp;
	}

	public AttachRemoveSizeActionDesc(AttachRemoveSizeActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.size = oth.getSize();
		this.unit = oth.getUnit();
		this.cmp = oth.getCmp();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new AttachRemoveSizeActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Remove attachment by size";
	}

	public long getSize() {
		return size;
	}

	public SizeUnit getUnit() {
		return unit;
	}

	public ComparisonType getCmp() {
		return cmp;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Joins comparison, number and unit with single spaces. For example, size 10 gives the
		// comparison's toString, then " 10 ", then the unit's toString; a null cmp or unit prints
		// "null".
		return String.format("%s %d %s", cmp, size, unit);
	}
}
