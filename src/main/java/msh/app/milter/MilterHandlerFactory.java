/*
 * Listens on a TCP port and hands each accepted milter connection to a MilterDataReceiver on a new
 * thread named with a fresh GUID. A subclass supplies the handler through getHandler. The server
 * socket is bound in the constructor, so a port that cannot be bound fails construction, and the
 * channel is closed before the exception is rethrown.
 */
package msh.app.milter;

import com.sendmail.jilter.JilterHandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import msh.lib.base.helpers.MiscHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;

public abstract class MilterHandlerFactory implements Runnable {
	private ServerSocketChannel socketChannel = null;
	private final int port;
	private final IContext ctx;

	public MilterHandlerFactory(IContext ctx, int port) throws IOException {

		this.ctx = ctx;
		if (ctx == null) throw new java.lang.UnsupportedOperationException("PROVIDE VALID ICONTEXT!");

		this.port = port;

		SocketAddress address = new InetSocketAddress(port);
		socketChannel = ServerSocketChannel.open();
		socketChannel.configureBlocking(true);
		try {
			socketChannel.socket().bind(address);
		} catch (IOException ex) {
			socketChannel.close();
			throw ex;
		}
	}

	@Override
	public void run() {
		ILogger logger = ctx.get(ILogger.class);
		
		try {
			if (logger != null) {
				IEnvContext env = ctx.get(IEnvContext.class);
				logger.info("-------------------------------------------------------");
				logger.info(String.format("   %s (milter)", env.getAppName()));
				logger.info(String.format("   Version %s", env.getAppVersion()));
				logger.info("-------------------------------------------------------");
			}

			// An error while accepting or setting up one connection is logged, and the loop waits
			// for the next connection.
			while (true) {
				
				SocketChannel connection = null;
				try {
					connection = socketChannel.accept();
					MilterDataReceiver proxy = new MilterDataReceiver(connection, getHandler());
					
					String uuid = MiscHelper.getGUID();
					Thread thread = new Thread(proxy, uuid);
					thread.start();
				} catch (Exception ex) {
					if (logger != null) logger.exception(ex);
				}
			}
		} catch (Exception ex) {
			if (logger != null) logger.exception(ex);
		}
	}

	
	/**
	 * Called once per accepted connection, before its thread starts.
	 */
	protected abstract JilterHandler getHandler();
}
