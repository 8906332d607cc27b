/*
 * Exercises the shared DataDispatcher singleton with a handler swapped in for each test. An
 * answered licence request has to reach the licence panel and fill its text field. A handler that
 * throws has to come back to a registered listener, whose only method is a private receive, as an
 * ERROR request carrying the same exception.
 */
package msh.lib.ui.panel.datareq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import msh.app.lib.ui.panel.content.license.LicenseContentPanel;
import msh.app.lib.ui.panel.content.license.RequestLicense;
import msh.lib.base.ContextAdapter;
import msh.lib.base.MshException;
import msh.lib.base.ServerDesc;
import msh.lib.ui.ContentPanelState;

public class DataDispatcherTest {

	@Test
	void answeredRequestReachesPrivateReceive() throws Exception {
		// Each request is answered by setting its token to T-1, which the panel should then show.
		DataDispatcher.getInstance().setHandler(req -> ((RequestLicense) req).setToken("T-1"));
		LicenseContentPanel panel = new LicenseContentPanel(new ContextAdapter(), new ServerDesc("localhost", 1099)) {
			private static final long serialVersionUID = 1L;
			protected String getUrlHowToImportLicense() { return null; }
			protected String getUrlBuyFullLicense() { return null; }
			protected String getUrlTrialLicense() { return null; }
		};
		try {
			panel.update();
			// Polls for up to 200 times 20 ms, four seconds, for the panel to reach NORMAL.
			for (int i = 0; i < 200 && panel.getState() != ContentPanelState.NORMAL; i++) {
				Thread.sleep(20);
			}
			// Waits for tasks already queued on the Swing event thread, so text set there is
			// visible before the asserts.
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals(ContentPanelState.NORMAL, panel.getState());
			assertEquals("T-1", textField(panel).getText());
		} finally {
			panel.dispose();
		}
	}

	@Test
	void failedRequestComesBackAsError() throws Exception {
		MshException failure = new MshException();
		DataDispatcher.getInstance().setHandler(req -> { throw failure; });
		CompletableFuture<RequestLicense> delivered = new CompletableFuture<RequestLicense>();
		Object listener = new Object() {
			@SuppressWarnings("unused")
			private void receive(RequestLicense req) {
				delivered.complete(req);
			}
		};
		DataDispatcher.getInstance().registerListener(listener);
		try {
			DataDispatcher.getInstance().sendData(new RequestLicense(new ServerDesc("localhost", 1099)));
			RequestLicense req = delivered.get(5, TimeUnit.SECONDS);
			assertEquals(EnumRequestType.ERROR, req.getType());
			assertSame(failure, req.getException());
		} finally {
			// The dispatcher is one per process, so the listener is removed even when an assert
			// fails.
			DataDispatcher.getInstance().unregisterListener(listener);
		}
	}

	/**
	 * A depth-first search that returns the first JTextField found, or null.
	 */
	private static JTextField textField(Container c) {
		for (Component child : c.getComponents()) {
			JTextField found = child instanceof JTextField ? (JTextField) child
					: child instanceof Container ? textField((Container) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
