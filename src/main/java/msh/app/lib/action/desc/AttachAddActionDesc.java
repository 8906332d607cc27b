/*
 * Describes adding one file, named by its path, as an attachment. The path is both the stored
 * parameter and the value shown for display, beside the fixed action name. The no-argument
 * constructor leaves the path null.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Adds the file at a path to the message as an attachment.
 */
public class AttachAddActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 8842514861359412280L;

	private String filePath;

	public AttachAddActionDesc() {
	}

	public AttachAddActionDesc(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Copies the common part deeply through ActionDescAdapter, then takes the path string as is.
	 */
	public AttachAddActionDesc(AttachAddActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.filePath = oth.getFilePath();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new AttachAddActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Add attachment";
	}

	public String getFilePath() {
		return filePath;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Returns the raw path, which is null when the no-argument constructor was used.
		return filePath;
	}
}
