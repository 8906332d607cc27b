/*
 * Drives one milter connection: bytes read from a blocking socket into a 4096-byte buffer are fed
 * to a JilterProcessor built around the given handler until it returns false or the peer closes
 * the stream.
 */
package msh.app.milter;

import com.sendmail.jilter.JilterHandler;
import com.sendmail.jilter.JilterProcessor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class MilterDataReceiver implements Runnable {
	private SocketChannel socket = null;
	private JilterProcessor processor = null;

	public MilterDataReceiver(SocketChannel connection, JilterHandler handler) throws IOException {
		this.socket = connection;
		this.socket.configureBlocking(true);
		this.processor = new JilterProcessor(handler);
	}

	@Override
	public void run() {
		ByteBuffer dataBuffer = null;
		try {
			dataBuffer = ByteBuffer.allocateDirect(4096);
			// flip exposes the unread bytes to the processor and compact keeps any leftovers ahead
			// of the next read; the first pass sees an empty buffer.
			while(processor.process(socket, dataBuffer.flip())) {
				dataBuffer.compact();
				if(socket.read(dataBuffer) == -1) break;
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		finally{
			// Errors from the loop are printed; both the processor and the socket are closed on
			// every exit path.
			try { processor.close(); socket.close(); } catch(Exception ex) { }
		}
	}

}
