/*
 * Panel that edits a value of type T and notifies DescPanelUpdateListener instances.
 */
package msh.app.lib.ui;

public interface IDescPanel<T> {

	T getDesc();
	String getDescription();
	String getWindowTitle();
	void addUpdateControlsListener(DescPanelUpdateListener l);
	void update();
}
