/*
 * Drives RuleActionExecutor with a stub JilterEOMActions that logs each call it gets as text in
 * calls and captures the last Content-Type and replacement body, so tests can compare the exact
 * call sequence and also reparse the rewritten MIME. run resets the log and body and builds a
 * fresh executor each time; the assertions expect every run to see the message as TestMessages
 * built it, since one message is put through several actions in turn. The last test checks address
 * and attachment-scan edge cases without the executor.
 */
package example.rules;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import com.sendmail.jilter.JilterEOMActions;

import msh.app.lib.ComparisonType;
import msh.app.lib.EmailAddress;
import msh.app.lib.Message;
import msh.app.lib.MessageHelper;
import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.MimeHeader;
import msh.app.lib.SizeUnit;
import msh.app.lib.action.desc.ActionDescCollection;
import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.action.desc.AttachCompressActionDesc;
import msh.app.lib.action.desc.AttachRemoveNameActionDesc;
import msh.app.lib.action.desc.AttachRemoveSizeActionDesc;
import msh.app.lib.action.desc.AttachRemoveTypeActionDesc;
import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.action.desc.BlockMessageActionDesc;
import msh.app.lib.action.desc.EnvRecipientAddActionDesc;
import msh.app.lib.action.desc.EnvRecipientRemoveActionDesc;
import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.desc.HeaderModifyActionDesc;
import msh.app.lib.action.desc.HeaderRemoveActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.iface.MilterHandlerStatusType;
import msh.app.milter.actions.MilterMessageActions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each executor the example registers: its effect on the message and on the end-of-message
 * actions sent to the MTA.
 */
public class ActionExecutorTest {

	private static final String[][] HEADERS = { { "From", "sam@remote.example" }, { "To", "ann@local.example" }, { "Subject", "Hello" } };

	@TempDir
	Path dir;

	/**
	 * Compared with exact lists, so both the order and the number of calls matter.
	 */
	private final List<String> calls = new ArrayList<>();
	/**
	 * Not reset by run, so after a run that never changes Content-Type it still holds the value
	 * from an earlier run.
	 */
	private String contentType;
	private byte[] body;

	private final JilterEOMActions eom = new JilterEOMActions() {
		public void addheader(String name, String value) { calls.add("add " + name + ": " + value); }
		// Index 1 is the first header of that name; a null value, logged as "chg 1 X-Old: null",
		// is the milter way of deleting a header.
		public void chgheader(String name, int index, String value) {
			if (name.equals("Content-Type")) contentType = value;
			calls.add("chg " + index + " " + name + ": " + value);
		}
		public void addrcpt(String recipient) { calls.add("addrcpt " + recipient); }
		public void delrcpt(String recipient) { calls.add("delrcpt " + recipient); }
		public void replacebody(ByteBuffer buffer) {
			// Only the bytes from position to limit are the body; the backing array can hold more.
			body = Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
			calls.add("body");
		}
	};

	private IMilterHandlerStatus run(Message message, IActionDesc... actions) throws Exception {
		calls.clear();
		body = null;
		ActionDescCollection collection = new ActionDescCollection();
		collection.addAll(List.of(actions));
		// Actions are added in the order given, and each call builds a new executor around the
		// same stub.
		return new RuleActionExecutor(RulesMilter.createContext("example/rules"), message, new MilterMessageActions(eom)).proceed(collection);
	}

	private List<String> attachmentsAfter(Message message, IActionDesc action) throws Exception {
		run(message, action);
		// Every body rewrite sends the new Content-Type, then a null Content-Transfer-Encoding
		// that removes the old one, then the body; the first entry is built from the captured
		// contentType, so it checks only that this call came first.
		assertEquals(List.of("chg 1 Content-Type: " + contentType, "chg 1 Content-Transfer-Encoding: null", "body"), calls);
		return TestMessages.attachmentNames(body, contentType);
	}

	@Test
	public void headerRecipientAndBlockActions() throws Exception {
		Message message = TestMessages.message(HEADERS, TestMessages.text("Hi"));
		// "$HEADER" stands for the header's current value, so Subject becomes "Re: Hello";
		// modifying the absent X-Absent logs nothing, yet removing X-Old, also absent, still sends
		// a delete.
		IMilterHandlerStatus status = run(message, new HeaderAddActionDesc("X-Tag", "one"), new HeaderModifyActionDesc("Subject", "Re: $HEADER"),
				new HeaderModifyActionDesc("X-Absent", "x"), new HeaderRemoveActionDesc("X-Old"),
				new EnvRecipientAddActionDesc("boss@local.example"), new EnvRecipientRemoveActionDesc("ann@local.example"));
		assertEquals(MilterHandlerStatusType.Continue, status.getType());
		assertEquals(List.of("add X-Tag: one", "chg 1 Subject: Re: Hello", "chg 1 X-Old: null", "addrcpt boss@local.example", "delrcpt ann@local.example"), calls);

		// Blocking returns a Custom status carrying the given codes and text, and sends no changes
		// to the message.
		status = run(message, new BlockMessageActionDesc(new MilterHandlerStatus("550", "5.7.1", "Not here")));
		assertEquals(List.of(MilterHandlerStatusType.Custom, "550", "5.7.1", "Not here"), List.of(status.getType(), status.getRCode(), status.getXCode(), status.getMessage()));
		assertEquals(List.of(), calls);
	}

	@Test
	public void attachmentActions() throws Exception {
		// 17 bytes × 9000 = 153,000 bytes, about 149 KB, so only big.bin exceeds the 100 KB
		// thresholds below; a.pdf has 300 bytes and tool.exe 10.
		byte[] big = "0123456789abcdef\n".repeat(9000).getBytes(StandardCharsets.US_ASCII);
		Message message = TestMessages.message(HEADERS, TestMessages.text("Hi"), TestMessages.attachment("a.pdf", "application/pdf", new byte[300]),
				TestMessages.attachment("big.bin", "application/octet-stream", big), TestMessages.attachment("tool.exe", "application/x-msdownload", new byte[10]));
		Path note = Files.writeString(dir.resolve("note.txt"), "note");

		assertEquals(List.of("a.pdf", "big.bin"), attachmentsAfter(message, new AttachRemoveNameActionDesc("*.exe")));
		// GT compares each attachment size against 100 KB, which removes big.bin alone.
		assertEquals(List.of("a.pdf", "tool.exe"), attachmentsAfter(message, new AttachRemoveSizeActionDesc(100, SizeUnit.KB, ComparisonType.GT)));
		// The type wildcard matches application/x-msdownload, so tool.exe goes.
		assertEquals(List.of("a.pdf", "big.bin"), attachmentsAfter(message, new AttachRemoveTypeActionDesc("application/x-ms*")));
		// big.bin is zipped in place as big.bin.zip; the empty pattern strings exclude nothing.
		assertEquals(List.of("a.pdf", "big.bin.zip", "tool.exe"), attachmentsAfter(message, new AttachCompressActionDesc(100, SizeUnit.KB, "", "")));
		// The third argument's semicolon-separated name patterns exclude both a.pdf and big.bin,
		// so nothing is zipped, although the three rewrite calls are still sent.
		assertEquals(List.of("a.pdf", "big.bin", "tool.exe"), attachmentsAfter(message, new AttachCompressActionDesc(100, SizeUnit.KB, "*.pdf;big.*", "")));
		assertEquals(List.of("a.pdf", "big.bin", "tool.exe", "note.txt"), attachmentsAfter(message, new AttachAddActionDesc(note.toString())));
		// a plain body is wrapped with the new attachment; its transfer encoding no longer applies
		Message plain = new Message();
		for (String[] header : HEADERS) plain.addMimeHeader(new MimeHeader(header[0], header[1]));
		plain.addMimeHeader(new MimeHeader("Content-Type", "text/plain; charset=us-ascii"));
		plain.addMimeHeader(new MimeHeader("Content-Transfer-Encoding", "7bit"));
		plain.setBodyBytes("Hi\r\n".getBytes(StandardCharsets.US_ASCII));
		// The text part is not an attachment, so only note.txt is listed.
		assertEquals(List.of("note.txt"), attachmentsAfter(plain, new AttachAddActionDesc(note.toString())));
		// nothing matches: the body is left alone
		run(message, new AttachRemoveNameActionDesc("*.doc"), new AttachAddActionDesc(dir.resolve("missing.txt").toString()));
		assertEquals(List.of(), calls);
	}

	@Test
	public void stripSavesAttachmentsAndLeavesNotice() throws Exception {
		Message message = TestMessages.message(HEADERS, TestMessages.text("Hi"), TestMessages.attachment("a.pdf", "application/pdf", new byte[] { 1, 2, 3 }),
				TestMessages.attachment("a.pdf", "application/pdf", new byte[] { 4, 5 }));
		run(message, new AttachStripActionDesc(dir.toString(), "strip.html", "strip.txt"));

		// Saved files go under the directory given, in a subfolder named by the message id; the
		// second a.pdf gets a "1_" prefix instead of overwriting the first.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(dir.resolve(message.getId()).resolve("a.pdf")));
		assertArrayEquals(new byte[] { 4, 5 }, Files.readAllBytes(dir.resolve(message.getId()).resolve("1_a.pdf")));
		// With every attachment gone the message becomes a single text/plain part rather than a
		// multipart.
		assertTrue(contentType.startsWith("text/plain"), contentType);
		// The notice naming the message id comes first, then two empty lines, then the text part.
		assertEquals(String.format("Large attachments of this message were removed and kept as %s.\n\n\nHi", message.getId()), new String(body, StandardCharsets.US_ASCII));
	}

	@Test
	public void singleTextBodyKeepsItsCharsetAndEncoding() throws Exception {
		Path note = Files.writeString(dir.resolve("note.txt"), "note");
		// a base64 body in iso-8859-1 is wrapped as it is beside the new attachment
		Message plain = new Message();
		for (String[] header : HEADERS) plain.addMimeHeader(new MimeHeader(header[0], header[1]));
		plain.addMimeHeader(new MimeHeader("Content-Type", "text/plain; charset=iso-8859-1"));
		plain.addMimeHeader(new MimeHeader("Content-Transfer-Encoding", "base64"));
		// The part's bytes are the iso-8859-1 text in MIME base64, matching the two headers above.
		plain.setBodyBytes(Base64.getMimeEncoder().encode("Grüße\r\n".getBytes(StandardCharsets.ISO_8859_1)));
		assertEquals(List.of("note.txt"), attachmentsAfter(plain, new AttachAddActionDesc(note.toString())));
		// Decoding part 0 gives back the exact text, so the charset and base64 encoding moved with
		// it into the multipart.
		assertEquals("Grüße\r\n", new MimeMultipart(new ByteArrayDataSource(body, contentType)).getBodyPart(0).getContent());

		// a message left with one iso-8859-1 text part is written in that charset
		Message message = TestMessages.message(HEADERS, TestMessages.text("Grüße", "iso-8859-1"), TestMessages.attachment("a.pdf", "application/pdf", new byte[3]));
		run(message, new AttachRemoveNameActionDesc("*.pdf"));
		assertTrue(contentType.contains("iso-8859-1"), contentType);
		// The remaining part is written as the bare iso-8859-1 bytes of the text, with no transfer
		// encoding applied.
		assertArrayEquals("Grüße".getBytes(StandardCharsets.ISO_8859_1), body);
		// Stripping the same message keeps that charset for the notice and the text alike.
		run(message, new AttachStripActionDesc(dir.toString(), "strip.html", "strip.txt"));
		assertTrue(contentType.contains("iso-8859-1"), contentType);
		assertArrayEquals(String.format("Large attachments of this message were removed and kept as %s.\n\n\nGrüße", message.getId()).getBytes(StandardCharsets.ISO_8859_1), body);
	}

	@Test
	public void partsBesideRemovedAttachmentsStay() throws Exception {
		MimeBodyPart image = TestMessages.attachment("logo.png", "image/png", new byte[] { 1, 2, 3 });
		// Inline disposition makes the image a part both actions below keep; each removes only the
		// pdf, leaving the text and image parts.
		image.setDisposition(MimeBodyPart.INLINE);
		Message message = TestMessages.message(HEADERS, TestMessages.text("Hi"), image, TestMessages.attachment("a.pdf", "application/pdf", new byte[3]));
		for (IActionDesc action : List.of(new AttachRemoveNameActionDesc("*.pdf"), new AttachStripActionDesc(dir.toString(), "strip.html", "strip.txt"))) {
			run(message, action);
			MimeMultipart mp = new MimeMultipart(new ByteArrayDataSource(body, contentType));
			assertEquals(2, mp.getCount());
			assertTrue(mp.getBodyPart(0).isMimeType("text/plain"));
			assertEquals("logo.png", mp.getBodyPart(1).getFileName());
		}
	}

	@Test
	public void addressesAndBodiesWithoutValues() throws Exception {
		// an address without a value can be copied; equal addresses are one set entry
		assertEquals(null, new EmailAddress().clone().getValue());
		// The two addresses differ only in letter case yet count as one entry, so equals and
		// hashCode ignore case.
		assertEquals(1, new HashSet<>(List.of(new EmailAddress("Sam@Remote.example"), new EmailAddress("sam@remote.example"))).size());
		// an empty body has no attachments
		Message empty = new Message();
		empty.addMimeHeader(new MimeHeader("Content-Type", "text/plain"));
		// A text/plain message with no body bytes yields an empty scan result.
		assertEquals(0, MessageHelper.scanForAttachments(empty).size());
		// an attachment without a file name is still found
		Message message = TestMessages.message(HEADERS, TestMessages.text("Hi"), TestMessages.attachment(null, "application/pdf", new byte[3]));
		assertEquals(1, message.getAttachmentCollection().size());
	}
}
