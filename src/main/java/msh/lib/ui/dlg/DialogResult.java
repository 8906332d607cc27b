package msh.lib.ui.dlg;

/**
 * How a dialog was closed.
 */
public enum DialogResult {
	OK,
	Cancel,
	Yes
}
