/*
 * Event passed to DescPanelUpdateListener, carrying whether the OK button should be enabled.
 */
package msh.app.lib.ui;

import java.util.EventObject;

public class DescPanelEvent
extends EventObject {

	private static final long serialVersionUID = 1L;

	public DescPanelEvent(Object obj) {
		super(obj);
	}

	/**
	 * Public and mutable, false unless the sender sets it.
	 */
	public boolean enableButtonOK = false;
}
