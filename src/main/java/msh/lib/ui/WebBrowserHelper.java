package msh.lib.ui;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens addresses in the system's web browser.
 */
public class WebBrowserHelper {

	public static void browseUrl(String url) throws Exception {
		Desktop.getDesktop().browse(new URI(url));
	}
}
