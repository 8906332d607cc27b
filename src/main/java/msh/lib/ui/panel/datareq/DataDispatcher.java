package msh.lib.ui.panel.datareq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import msh.lib.base.MshException;
import msh.lib.base.dispatcher.MultiMethodEx;
import msh.lib.ui.panel.datareq.iface.IRequest;

/**
 * Hands each request, in order and off the Swing thread, to the handler the host sets, then
 * delivers the answered request on the Swing thread to every registered listener's one-argument
 * receive method whose parameter fits the request.
 */
public class DataDispatcher {

	/**
	 * Answers a request: fills it for UPDATE, saves what it carries for APPLY.
	 */
	public interface IRequestHandler {
		void handle(IRequest req) throws Exception;
	}

	private static final DataDispatcher instance = new DataDispatcher();

	private final List<Object> listeners = new CopyOnWriteArrayList<Object>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "DataDispatcher");
		t.setDaemon(true);
		return t;
	});
	private volatile IRequestHandler handler;

	public static DataDispatcher getInstance() {
		return instance;
	}

	public void setHandler(IRequestHandler handler) {
		this.handler = handler;
	}

	public void registerListener(Object listener) {
		listeners.add(listener);
	}

	public void unregisterListener(Object listener) {
		listeners.remove(listener);
	}

	public void sendRequest(IRequest req) {
		send(req, EnumRequestType.UPDATE);
	}

	public void sendData(IRequest req) {
		send(req, EnumRequestType.APPLY);
	}

	private void send(final IRequest req, EnumRequestType type) {
		req.setType(type);
		executor.execute(() -> {
			try {
				handler.handle(req);
			} catch (Exception e) {
				req.setType(EnumRequestType.ERROR);
				req.setException(e instanceof MshException ? (MshException) e : new MshException(e));
			}
			SwingUtilities.invokeLater(() -> deliver(req));
		});
	}

	private void deliver(IRequest req) {
		for (Object listener : listeners) {
			try {
				MultiMethodEx.getMultiMethod(listener.getClass(), "receive").invoke(listener, req);
			} catch (NoSuchMethodException e) {
				// This listener takes no request of this class.
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
