/*
 * Describes removing attachments of one content type, given as a string fixed at construction.
 * That string is also the display value. clone copies the common part deeply and reuses the type
 * string.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Removes attachments of a content type.
 */
public class AttachRemoveTypeActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 968196408185819179L;

	private String typeName;

	public AttachRemoveTypeActionDesc(String typeName) {
		this.typeName = typeName;
	}

	public AttachRemoveTypeActionDesc(AttachRemoveTypeActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.typeName = oth.getTypeName();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new AttachRemoveTypeActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Remove attachment by type";
	}

	public String getTypeName() {
		return typeName;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Returns the type string itself, with no prefix or formatting.
		return typeName;
	}
}
