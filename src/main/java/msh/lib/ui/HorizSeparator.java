package msh.lib.ui;

import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Label drawing a one-pixel horizontal line, in its foreground colour, across its middle.
 */
public class HorizSeparator extends JLabel {

	private static final long serialVersionUID = 4034170914931264816L;

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getForeground());
		int y = getHeight() / 2;
		g.drawLine(0, y, getWidth(), y);
	}
}
