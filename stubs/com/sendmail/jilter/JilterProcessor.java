// Stands in for Sendmail's milter-protocol library sendmail-jilter 1.2 (com.sendmail.jilter), which no registry serves.
package com.sendmail.jilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Speaks the milter protocol for one MTA connection: every packet is a 4-byte length, a command
 * byte and its data. Bytes of a packet not yet complete are kept here until the next call, so a
 * packet may be larger than the caller's read buffer (Postfix sends body chunks of up to 64 KiB).
 */
public class JilterProcessor {
	private static final int MAX_VERSION = 6;
	private static final int MAX_CHUNK = 65535;

	private final JilterHandler handler;
	private final Map<Character, Properties> macros = new HashMap<>();
	private ByteBuffer pending = ByteBuffer.allocate(4096);

	public JilterProcessor(JilterHandler handler) {
		this.handler = handler;
	}

	/**
	 * Takes all bytes of data, handles every complete packet and writes the replies to channel.
	 * Returns false when the MTA ends the session.
	 */
	public boolean process(WritableByteChannel channel, ByteBuffer data) throws IOException {
		if (pending.remaining() < data.remaining()) {
			ByteBuffer bigger = ByteBuffer.allocate(pending.position() + data.remaining());
			pending.flip();
			bigger.put(pending);
			pending = bigger;
		}
		pending.put(data);
		pending.flip();
		try {
			while (pending.remaining() >= 4) {
				int length = pending.getInt(pending.position());
				if (length < 1) throw new IOException("Bad milter packet length: " + length);
				if (pending.remaining() < 4 + length) break;
				pending.getInt();
				char command = (char) pending.get();
				byte[] payload = new byte[length - 1];
				pending.get(payload);
				if (!command(channel, command, payload)) return false;
			}
			return true;
		}
		finally {
			pending.compact();
		}
	}

	public void close() {
		handler.close();
	}

	private boolean command(WritableByteChannel channel, char command, byte[] payload) throws IOException {
		JilterStatus status;
		switch (command) {
			case 'O': {
				ByteBuffer in = ByteBuffer.wrap(payload);
				int version = Math.min(in.getInt(), MAX_VERSION);
				int actions = in.getInt() & handler.getRequiredModifications();
				// The handler names the steps it wants; the MTA is told those it does not want. The
				// protocol's "no such step" bits have body (0x10) and headers (0x20) the other way round.
				int wanted = handler.getSupportedProcesses();
				int steps = (wanted & 0x0F) | (wanted & 0x10) << 1 | (wanted & 0x20) >> 1;
				int protocol = in.getInt() & ~steps & 0x3F;
				write(channel, 'O', ByteBuffer.allocate(12).putInt(version).putInt(actions).putInt(protocol).array());
				return true;
			}
			case 'D':
				if (payload.length > 0) {
					Properties props = new Properties();
					String[] pairs = strings(payload, 1);
					for (int i = 0; i + 1 < pairs.length; i += 2) props.setProperty(pairs[i], pairs[i + 1]);
					macros.put((char) payload[0], props);
				}
				return true;
			case 'C': {
				String hostname = strings(payload, 0)[0];
				status = handler.connect(hostname, address(payload, hostname), macros('C'));
				break;
			}
			case 'H':
				status = handler.helo(strings(payload, 0)[0], macros('H'));
				break;
			case 'M':
				status = handler.envfrom(strings(payload, 0), macros('M'));
				break;
			case 'R':
				status = handler.envrcpt(strings(payload, 0), macros('R'));
				break;
			case 'L': {
				String[] header = strings(payload, 0);
				status = handler.header(header[0], header.length > 1 ? header[1] : "");
				break;
			}
			case 'N':
				status = handler.eoh();
				break;
			case 'B':
				status = handler.body(ByteBuffer.wrap(payload));
				break;
			case 'E':
				if (payload.length > 0) handler.body(ByteBuffer.wrap(payload));
				status = handler.eom(new EOMActions(channel), macros('E'));
				break;
			case 'A':
				handler.abort();
				return true;
			case 'K':
				handler.close();
				return true;
			case 'Q':
				return false;
			default:
				status = JilterStatus.SMFIS_CONTINUE;
		}
		write(channel, status.command, status.text == null ? new byte[0] : join(status.text));
		return true;
	}

	private Properties macros(char command) {
		Properties props = macros.get(command);
		return props != null ? props : new Properties();
	}

	/**
	 * Connect data after the host name: family byte, then (unless 'U') port and address.
	 */
	private static InetAddress address(byte[] payload, String hostname) {
		int at = bytes(hostname).length + 1;
		if (at >= payload.length || (payload[at] != '4' && payload[at] != '6')) return null;
		String[] rest = strings(payload, at + 3);
		try {
			return rest.length > 0 ? InetAddress.getByName(rest[0]) : null;
		}
		catch (IOException ex) {
			return null;
		}
	}

	/**
	 * The NUL-terminated strings in data from offset on.
	 */
	private static String[] strings(byte[] data, int offset) {
		List<String> result = new ArrayList<>();
		int start = offset;
		for (int i = offset; i < data.length; i++) {
			if (data[i] == 0) {
				result.add(new String(data, start, i - start, StandardCharsets.UTF_8));
				start = i + 1;
			}
		}
		if (start < data.length) result.add(new String(data, start, data.length - start, StandardCharsets.UTF_8));
		return result.toArray(new String[0]);
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Packet data: integers as 4 bytes, strings NUL-terminated.
	 */
	private static byte[] join(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part: parts) {
			if (part instanceof Integer) out.writeBytes(ByteBuffer.allocate(4).putInt((Integer) part).array());
			else {
				out.writeBytes(bytes((String) part));
				out.write(0);
			}
		}
		return out.toByteArray();
	}

	private static void write(WritableByteChannel channel, char command, byte[] data) throws IOException {
		ByteBuffer packet = ByteBuffer.allocate(5 + data.length);
		packet.putInt(data.length + 1).put((byte) command).put(data).flip();
		while (packet.hasRemaining()) channel.write(packet);
	}

	private static class EOMActions implements JilterEOMActions {
		private final WritableByteChannel channel;

		EOMActions(WritableByteChannel channel) {
			this.channel = channel;
		}

		@Override
		public void addheader(String name, String value) throws IOException {
			write(channel, 'h', join(name, value));
		}

		@Override
		public void chgheader(String name, int index, String value) throws IOException {
			write(channel, 'm', join(index, name, value == null ? "" : value));
		}

		@Override
		public void addrcpt(String recipient) throws IOException {
			write(channel, '+', join(recipient));
		}

		@Override
		public void delrcpt(String recipient) throws IOException {
			write(channel, '-', join(recipient));
		}

		@Override
		public void replacebody(ByteBuffer body) throws IOException {
			ByteBuffer rest = body.duplicate();
			while (rest.hasRemaining()) {
				byte[] chunk = new byte[Math.min(rest.remaining(), MAX_CHUNK)];
				rest.get(chunk);
				write(channel, 'b', chunk);
			}
		}
	}
}
