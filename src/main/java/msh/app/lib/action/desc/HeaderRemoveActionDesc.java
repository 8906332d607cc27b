/*
 * Describes removing a header named by a string fixed at construction. That name is also the
 * display value. clone copies the common part deeply and keeps the same name string.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Removes a header.
 */
public class HeaderRemoveActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 5182513832886728665L;

	private String headerName;

	public HeaderRemoveActionDesc(String headerName) {
		this.headerName = headerName;
	}

	public HeaderRemoveActionDesc(HeaderRemoveActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.headerName = oth.getHeaderName();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new HeaderRemoveActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Remove header";
	}

	public String getHeaderName() {
		return headerName;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Only the name is shown, since this action carries no value.
		return headerName;
	}
}
