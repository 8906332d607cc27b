package com.sendmail.jilter.samples.standalone;

import com.sendmail.jilter.JilterHandler;
import com.sendmail.jilter.JilterProcessor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import org.apache.log4j.Category;

/**
 * OpenJilter: A server based on JilterProcessor.
 */

class ServerRunnable implements Runnable {

    // Fields
    private static Category log
        = Category.getInstance(ServerRunnable.class.getName());

    // The socket
    private SocketChannel socket = null;

    // A processor
    private JilterProcessor processor = null;

    /**
     * Create a new ServerRunnable for an accepted
     * MTA -&gt; Jilter connection.
     * @param socket the socket to process
     * @param handler the handler
     * @throws IOException if the socket can't be switched to blocking mode
     */
     
    public ServerRunnable(SocketChannel socket, JilterHandler handler)
        throws IOException {
        this.socket = socket;
        // The read loop below relies on read() blocking until data or EOF; in non-blocking mode
        // read() could return 0 and the loop would spin.
        this.socket.configureBlocking(true);
        this.processor = new JilterProcessor(handler);
    }

    /**
     * Run the ServerRunnable object.
     */
    public void run() {
        // Allocate a buffer
        ByteBuffer dataBuffer = ByteBuffer.allocateDirect(4096);

        try {
            // The buffer is flipped to read mode for the processor; whatever it leaves unconsumed
            // is kept by compact() and joined by the next read.
            while (processor.process(socket, dataBuffer.flip())) {
                // compact() moves the unread bytes to the front and returns the buffer to write
                // mode, so a partial packet is never lost between reads.
                dataBuffer.compact();
                log.debug("Going to read");
                // A return of -1 means the MTA closed its end; there is no more input to process.
                if (socket.read(dataBuffer) == -1) {
                    log.debug("socket reports EOF, exiting read loop");
                    break;
                }
                log.debug("Back from read");
            }
        } catch (IOException e) {
            log.debug("Unexpected exception, connection will be closed",e);
        } finally {
            log.debug("Closing processor");
            // The processor is closed before the socket, and on every exit path, including EOF, a
            // false result from process() and an IOException.
            processor.close();
            log.debug("Processor closed");
            try {
                log.debug("Closing socket");
                socket.close();
                log.debug("Socket closed");
            } catch (IOException e) {
                log.debug("Unexpected exception",e);
            }
        }
    }
}
