/*
 * Feeds one multipart message through the rules milter handler as milter protocol packets and
 * checks the replies it sends at end of message. The session helper encodes the envelope, the
 * header fields and the body into length-prefixed packets and runs them through one processor in
 * two calls. It then decodes the reply packets into short strings and collects any replaced body
 * in a shared buffer, which the test parses as MIME. The second message is flagged spam and is
 * refused after the first two header replies.
 */
package example.rules;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import com.sendmail.jilter.JilterProcessor;

import msh.app.lib.Message;
import msh.app.lib.iface.IMimeHeader;
import msh.lib.base.ContextAdapter;
import msh.lib.base.EnvContextAdapter;
import msh.lib.base.iface.IEnvContext;

import org.junit.jupiter.api.Test;

/**
 * The example milter's job: the sample rules file applied at end of message and answered to the
 * MTA in milter replies.
 */
public class RulesMilterTest {

	/**
	 * Holds the bytes of every 'b' (replace body) reply from the latest session; it is emptied
	 * before each decode.
	 */
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	@Test
	public void sampleRulesAppliedAtEndOfMessage() throws Exception {
		// 17 bytes repeated 10000 times gives 170000 bytes, and base64 makes the body longer than
		// 65535, so it goes out in several B packets.
		byte[] data = "0123456789abcdef\n".repeat(10000).getBytes(StandardCharsets.US_ASCII);
		String[][] headers = { { "From", "Sam <sam@remote.example>" }, { "To", "oldsales@localhost" }, { "Subject", "Offer" } };
		List<String> replies = session(TestMessages.message(headers, TestMessages.text("See attached."),
				TestMessages.attachment("data.bin", "application/octet-stream", data),
				TestMessages.attachment("setup.exe", "application/x-msdownload", new byte[] { 'M', 'Z' })));

		// The new Content-Type carries a generated boundary, so it is read from the seventh reply
		// and reused in the expected list and to parse the body.
		String contentType = replies.get(6).substring("m 1 Content-Type: ".length());
		assertEquals(List.of("h X-Rules-Milter: checked", "m 1 X-Originating-IP: ", "m 1 Subject: [attachments checked] Offer",
				"- oldsales@localhost", "+ sales@localhost", "h X-Holiday: Replies may take longer.",
				"m 1 Content-Type: " + contentType, "m 1 Content-Transfer-Encoding: ", "b", "c"), replies);
		// setup.exe removed, data.bin compressed, the disclaimer added
		assertEquals(List.of("data.bin.zip", "disclaimer.txt"), TestMessages.attachmentNames(body.toByteArray(), contentType));
		MimeMultipart mp = new MimeMultipart(new ByteArrayDataSource(body.toByteArray(), contentType));
		// Part 0 is the text, and part 1 is the compressed attachment, whose single entry must
		// give back the original bytes.
		try (ZipInputStream zip = new ZipInputStream(mp.getBodyPart(1).getInputStream())) {
			ZipEntry entry = zip.getNextEntry();
			assertEquals("data.bin", entry.getName());
			assertArrayEquals(data, zip.readAllBytes());
		}

		// flagged spam is refused with the rule's reply and the later rules are not looked at
		String[][] spamHeaders = { { "From", "Sam <sam@remote.example>" }, { "To", "oldsales@localhost" }, { "Subject", "Offer" }, { "X-Spam-Flag", "YES" } };
		replies = session(TestMessages.message(spamHeaders, TestMessages.text("Buy now."),
				TestMessages.attachment("setup.exe", "application/x-msdownload", new byte[] { 'M', 'Z' })));
		assertEquals(List.of("h X-Rules-Milter: checked", "m 1 X-Originating-IP: ", "y 550 5.7.1 Refused by the rules milter"), replies);
	}

	/**
	 * Hands the message to the example's handler as an MTA does and returns the replies to end of
	 * message; a replaced body is kept in body.
	 */
	private List<String> session(Message mail) throws Exception {
		ContextAdapter ctx = RulesMilter.createContext("example/rules");
		// The rules take the current date from this context entry, so the run does not depend on
		// the real clock.
		ctx.put(IEnvContext.class, new EnvContextAdapter() {
			@Override
			public Date getCurrentDate() {
				// inside the sample's holiday range
				return new GregorianCalendar(2026, Calendar.DECEMBER, 25, 12, 0).getTime();
			}
		});
		JilterProcessor processor = new JilterProcessor(new RulesMilterHandler(ctx, new File("example/rules/rules.xml")));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		// Each packet is a 4-byte big-endian length that counts the command byte, then the
		// command, then NUL-terminated strings. M carries the sender and a SIZE argument equal to
		// the body length.
		packet(in, 'M', "<sam@remote.example>", "SIZE=" + mail.getBodyBytes().length);
		packet(in, 'R', "<oldsales@localhost>");
		for (IMimeHeader header : mail.getMimeHeaders()) packet(in, 'L', header.getName(), header.getValue());
		packet(in, 'N');
		// Chunks are at most 65535 bytes each. B packets carry raw bytes with no NUL terminator,
		// so they are built here rather than by packet.
		for (int at = 0; at < mail.getBodyBytes().length; at += 65535) {
			byte[] chunk = java.util.Arrays.copyOfRange(mail.getBodyBytes(), at, Math.min(at + 65535, mail.getBodyBytes().length));
			in.writeBytes(ByteBuffer.allocate(5).putInt(chunk.length + 1).put((byte) 'B').array());
			in.writeBytes(chunk);
		}
		// Everything before end of message is processed first and its replies are thrown away, so
		// out then holds only what E produces.
		processor.process(Channels.newChannel(out), ByteBuffer.wrap(in.toByteArray()));
		out.reset();
		in.reset();
		packet(in, 'E');
		processor.process(Channels.newChannel(out), ByteBuffer.wrap(in.toByteArray()));

		List<String> replies = new ArrayList<>();
		body.reset();
		ByteBuffer buffer = ByteBuffer.wrap(out.toByteArray());
		while (buffer.hasRemaining()) {
			// The length read includes the command byte, hence the minus one.
			byte[] data = new byte[buffer.getInt() - 1];
			char command = (char) buffer.get();
			buffer.get(data);
			// An 'm' reply starts with a 4-byte header index before the name and the value.
			int from = command == 'm' ? 4 : 0;
			// The -1 limit keeps trailing empty fields, so strings[1] exists even when the value
			// is empty, as in 'm 1 X-Originating-IP: '.
			String[] strings = new String(data, from, data.length - from, StandardCharsets.UTF_8).split("\0", -1);
			switch (command) {
				// A replaced body can span several 'b' packets: all of them are appended, but the
				// marker is listed once.
				case 'b': body.writeBytes(data); if (!replies.contains("b")) replies.add("b"); break;
				case 'm': replies.add(String.format("m %d %s: %s", ByteBuffer.wrap(data).getInt(), strings[0], strings[1])); break;
				case 'h': replies.add(String.format("h %s: %s", strings[0], strings[1])); break;
				// Other commands such as '+', '-', 'c' and 'y' keep only their first string; trim
				// turns an empty one, as for 'c', into the bare letter.
				default: replies.add((command + " " + strings[0]).trim());
			}
		}
		assertTrue(replies.size() > 0);
		return replies;
	}

	/**
	 * Writes one packet: the length of the command byte plus the data, then the command, then each
	 * string in UTF-8 followed by a NUL.
	 */
	private static void packet(ByteArrayOutputStream out, char command, String... strings) {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		for (String s : strings) {
			data.writeBytes(s.getBytes(StandardCharsets.UTF_8));
			data.write(0);
		}
		out.writeBytes(ByteBuffer.allocate(5).putInt(data.size() + 1).put((byte) command).array());
		out.writeBytes(data.toByteArray());
	}
}
