/*
 * UI callback contract for reporting an exception or showing a plain message.
 */
package msh.lib.base.iface;

public interface IUIMessageHandler
{
	void showException(Exception ex);

	void showMessageBox(String msg);
}
