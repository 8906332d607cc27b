/*
 * Describes removing the attachments whose file name matches a stored name. The name is fixed at
 * construction and doubles as the display value. clone goes through the copy constructor, which
 * copies the common part deeply and the name as is.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Removes attachments whose file name matches.
 */
public class AttachRemoveNameActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 545363681616962640L;

	private String fileName;

	public AttachRemoveNameActionDesc(String fileName) {
		this.fileName = fileName;
	}

	public AttachRemoveNameActionDesc(AttachRemoveNameActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.fileName = oth.getFileName();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new AttachRemoveNameActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Remove attachment by name";
	}

	public String getFileName() {
		return fileName;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Returns the stored name unchanged, so a null name shows as null.
		return fileName;
	}
}
