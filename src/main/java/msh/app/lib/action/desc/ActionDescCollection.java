/*
 * Ordered list of action descriptions built on CollectionT. The copy constructor passes the source
 * to CollectionT, which may throw CloneNotSupportedException. ActionDescAdapter uses this copy
 * constructor to copy its sub-actions.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.lib.base.CollectionT;

/**
 * Action descriptions in order; the copy constructor clones each element.
 */
public class ActionDescCollection extends CollectionT<IActionDesc> implements IActionDescCollection {

	private static final long serialVersionUID = -2712830591876425290L;

	public ActionDescCollection() {
	}

	public ActionDescCollection(IActionDescCollection col) throws CloneNotSupportedException {
		super(col);
	}
}
