/*
 * Describes giving an existing header a new value: a header name and the value to set, both fixed
 * at construction. The copy constructor keeps both strings after the deep copy of the common part,
 * and the display value shows them as a header line.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Gives a header a new value.
 */
public class HeaderModifyActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 2319724388333390735L;

	private String headerName;
	private String headerValue;

	public HeaderModifyActionDesc(String headerName, String headerValue) {
		this.headerName = headerName;
		this.headerValue = headerValue;
	}

	public HeaderModifyActionDesc(HeaderModifyActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.headerName = oth.getHeaderName();
		this.headerValue = oth.getHeaderValue();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new HeaderModifyActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Modify header";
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
		// For example, Subject and Hi give "Subject: Hi". This has the same form as the add
		// action, so only getActionName tells the two apart.
		return headerName + ": " + headerValue;
	}
}
