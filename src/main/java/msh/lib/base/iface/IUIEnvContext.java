/*
 * Environment context for Swing applications, adding access to the main JFrame.
 */
package msh.lib.base.iface;

import javax.swing.JFrame;

public interface IUIEnvContext extends IEnvContext
{
	JFrame getMainFrame();
}
