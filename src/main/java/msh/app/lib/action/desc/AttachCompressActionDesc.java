/*
 * Describes zipping attachments larger than a threshold, given as a number plus a SizeUnit. An
 * attachment is skipped if it matches the given file name or content type. All four values are set
 * once in the constructor and copied as they are by the copy constructor, on top of the deep copy
 * of the common part.
 */
package msh.app.lib.action.desc;

import msh.app.lib.SizeUnit;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Zips attachments over a size, except those of a skipped name or type.
 */
public class AttachCompressActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 3741603982383516983L;

	private long value;
	private SizeUnit unit;
	private String skipFileName;
	private String skipFileType;

	public AttachCompressActionDesc(long value, SizeUnit unit, String skipFileName, String skipFileType) {
		this.value = value;
		this.unit = unit;
		this.skipFileName = skipFileName;
		this.skipFileType = skipFileType;
	}

	/**
	 * The unit is copied as the same reference, and the three other values are immutable.
	 */
	public AttachCompressActionDesc(AttachCompressActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.value = oth.getValue();
		this.unit = oth.getUnit();
		this.skipFileName = oth.getSkipFileName();
		this.skipFileType = oth.getSkipFileType();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new AttachCompressActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Compress attachments";
	}

	public long getValue() {
		return value;
	}

	public SizeUnit getUnit() {
		return unit;
	}

	public String getSkipFileName() {
		return skipFileName;
	}

	public String getSkipFileType() {
		return skipFileType;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Shows only the threshold: the skip name and type are left out. With value 5 the text
		// starts "> 5 " and ends with the unit's toString; a null unit prints "null".
		return String.format("> %d %s", value, unit);
	}
}
