/*
 * Drives JilterMain over a real socket with hand-built milter packets and checks what it answers
 * and logs; two smaller tests check body-chunk copying and the start's argument check. The session
 * test starts the server on a daemon thread and connects with retries. It then writes through send
 * and reads through reply, which share the out and in fields; RulesSessionTest sets those same
 * fields to reuse these helpers. A packet is a four-byte big-endian length that counts the command
 * byte, then the command byte, then the data, with strings made NUL-terminated by join.
 */
package msh.jilter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import msh.app.lib.log.MessageLogger;
import msh.ar.lib.DEFS;
import msh.lib.base.ContextAdapter;

import org.junit.jupiter.api.Test;

/**
 * A milter session against JilterMain as an MTA holds it, and the start's argument check.
 */
public class MilterSessionTest {

	DataOutputStream out;
	DataInputStream in;

	@Test
	public void sessionIsAnsweredAndLogged() throws Exception {
		int milterPort = freePort();
		// No settings server listens there, so eom's settings call fails and is logged.
		String[] args = { "-basedir", ".", "-settings-port-in", String.valueOf(freePort()), "-milter-port", String.valueOf(milterPort) };
		Thread main = new Thread(() -> JilterMain.main(args));
		main.setDaemon(true);
		main.start();

		// Twelve upper-case hex digits from a random UUID, so the summary line and the message
		// log's name can be tied to this run.
		String queueId = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
		try (Socket socket = connect(milterPort)) {
			out = new DataOutputStream(socket.getOutputStream());
			in = new DataInputStream(socket.getInputStream());

			send('O', ByteBuffer.allocate(12).putInt(6).putInt(0x1FF).putInt(0x1FFFFF).array());
			// version 6, the five modifications of getRequiredModifications, every step wanted
			assertArrayEquals(ByteBuffer.allocate(12).putInt(6).putInt(31).putInt(0).array(), reply('O'));

			send('D', new byte[] { 'C' }, join("j", "mx.example.test", "{daemon_name}", "smtpd"));
			// Connect data: the host name, family '4', the port as two big-endian bytes (0 and 25
			// give 25), then the address.
			send('C', join("client.example.test"), new byte[] { '4', 0, 25 }, join("127.0.0.1"));
			reply('c');
			send('H', join("client.example.test"));
			reply('c');
			// Macros for the MAIL step; 'i' carries the queue id that the summary and the message
			// log's name must show.
			send('D', new byte[] { 'M' }, join("i", queueId));
			send('M', join("<sender@example.test>", "SIZE=120"));
			reply('c');
			send('R', join("<rcpt@example.test>"));
			reply('c');
			String[][] headers = { { "From", "Sender <sender@example.test>" }, { "To", "rcpt@example.test" }, { "Subject", "=?UTF-8?Q?Hello_milter?=" } };
			for (String[] header: headers) {
				send('L', join(header[0], header[1]));
				reply('c');
			}
			send('N');
			reply('c');
			send('B', "Hello\r\n".getBytes(StandardCharsets.US_ASCII));
			reply('c');
			send('D', new byte[] { 'E' }, join("i", queueId));
			send('E');
			reply('c');
			send('Q');
		}

		String summary = String.format("queueid(%s) from(sender@example.test) to(rcpt@example.test) subject(Hello milter) status(continue)", queueId);
		File dir = new File(DEFS.ProgramLogsDir);
		boolean logged = false;
		// The line may sit on any milter page named milter-NNNNN.log, so every such page is
		// searched.
		for (File file: dir.listFiles((d, name) -> name.matches("milter-\\d{5}\\.log"))) {
			logged |= Files.readString(file.toPath()).contains(summary);
		}
		assertTrue(logged, summary);
		// Exactly one message log may have a name that matches the logger's pattern and ends with
		// a comma and this queue id.
		assertEquals(1, dir.listFiles((d, name) -> name.matches(MessageLogger.getFilenameRegex()) && name.endsWith("," + queueId)).length);
	}

	@Test
	public void bodyChunksKeepOnlyTheirOwnBytes() {
		var handler = new MilterHandler(new ContextAdapter()) {
			byte[] body() { return getMessage().getBodyBytes(); }
		};
		// a view of a packet past its command byte, then a chunk in a direct buffer
		byte[] packet = "BHello\r\nrest".getBytes(StandardCharsets.US_ASCII);
		// The slice starts at array index 1 and holds the 7 bytes Hello CR LF; the trailing rest
		// must not be appended.
		handler.body(ByteBuffer.wrap(packet, 1, 7).slice());
		// A direct buffer has no backing array, so its bytes must be read through the buffer
		// itself; flip limits it to the 7 bytes written.
		handler.body(ByteBuffer.allocateDirect(16).put("World\r\n".getBytes(StandardCharsets.US_ASCII)).flip());
		assertEquals("Hello\r\nWorld\r\n", new String(handler.body(), StandardCharsets.US_ASCII));
	}

	@Test
	public void missingArgumentIsReported() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// The first call lacks -basedir and the second lacks -milter-port; each is expected to
			// print exactly one line.
			JilterMain.main(new String[] { "-settings-port-in", "1099", "-milter-port", "8899" });
			JilterMain.main(new String[] { "-basedir", ".", "-settings-port-in", "1099" });
		}
		finally {
			System.setOut(stdout);
		}
		assertEquals(String.format("-basedir argument missing.%n-milter-port argument missing.%n"), printed.toString());
	}

	/**
	 * Binding port 0 lets the system pick a free port, which is released on close; another socket
	 * could take it before the server binds.
	 */
	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Makes up to 101 attempts 100 ms apart, about ten seconds, while the server thread starts
	 * listening; the last ConnectException is rethrown.
	 */
	static Socket connect(int port) throws Exception {
		for (int i = 0; ; i++) {
			try {
				return new Socket("localhost", port);
			}
			catch (java.net.ConnectException ex) {
				if (i == 100) throw ex;
				Thread.sleep(100);
			}
		}
	}

	static byte[] join(String... strings) {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		for (String s: strings) {
			data.writeBytes(s.getBytes(StandardCharsets.UTF_8));
			data.write(0);
		}
		return data.toByteArray();
	}

	void send(char command, byte[]... parts) throws Exception {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		for (byte[] part: parts) data.writeBytes(part);
		// The length counts the command byte, so a 'Q' with no data is sent with length 1.
		out.writeInt(data.size() + 1);
		out.writeByte(command);
		out.write(data.toByteArray());
		out.flush();
	}

	/**
	 * Reads one length-prefixed packet, asserts its command byte and returns the data after it.
	 */
	byte[] reply(char expected) throws Exception {
		byte[] packet = new byte[in.readInt()];
		in.readFully(packet);
		assertEquals(expected, (char) packet[0]);
		return java.util.Arrays.copyOfRange(packet, 1, packet.length);
	}
}
