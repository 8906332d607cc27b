/*
 * Describes adding a header: a name and a value, both set once in the constructor. The copy
 * constructor keeps both strings after the deep copy of the common part. The display value joins
 * them the way a header line reads.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Adds a header with a value.
 */
public class HeaderAddActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 3956957380441106266L;

	private String headerName;
	private String headerValue;

	public HeaderAddActionDesc(String headerName, String headerValue) {
		this.headerName = headerName;
		this.headerValue = headerValue;
	}

	public HeaderAddActionDesc(HeaderAddActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.headerName = oth.getHeaderName();
		this.headerValue = oth.getHeaderValue();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new HeaderAddActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Add header";
	}

	public String getHeaderName() {
		return headerName;
	}

	public String getHeaderValue() {
		return headerValue;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Joins name and value with a colon and a space. For example, X-Tag and yes give "X-Tag:
		// yes"; a null part prints as "null".
		return headerName + ": " + headerValue;
	}
}
