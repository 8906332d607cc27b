package msh.app.lib.action.desc;

import java.io.Serializable;

import msh.lib.base.iface.ICloneable;

/**
 * Whether the actions after this one are looked at when it applied and when it did not.
 */
public class NextActionDesc implements Serializable, ICloneable<NextActionDesc> {

	private static final long serialVersionUID = 4125032265479518822L;

	private boolean ifApplied;
	private boolean ifNotApplied;

	public NextActionDesc() {
	}

	public NextActionDesc(boolean ifApplied, boolean ifNotApplied) {
		this.ifApplied = ifApplied;
		this.ifNotApplied = ifNotApplied;
	}

	@Override
	public NextActionDesc clone() throws CloneNotSupportedException {
		return new NextActionDesc(ifApplied, ifNotApplied);
	}

	public boolean isIfApplied() {
		return ifApplied;
	}

	public boolean isIfNotApplied() {
		return ifNotApplied;
	}
}
