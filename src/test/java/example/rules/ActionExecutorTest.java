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
import java.util.List;

import com.priritor.jilter.JilterEOMActions;

import msh.app.lib.ComparisonType;
import msh.app.lib.Message;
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

	private final List<String> calls = new ArrayList<>();
	private String contentType;
	private byte[] body;

	private final JilterEOMActions eom = new JilterEOMActions() {
		public void addheader(String name, String value) { calls.add("add " + name + ": " + value); }
		public void chgheader(String name, int index, String value) {
			if (name.equals("Content-Type")) contentType = value;
			calls.add("chg " + index + " " + name + ": " + value);
		}
		public void addrcpt(String recipient) { calls.add("addrcpt " + recipient); }
		public void delrcpt(String recipient) { calls.add("delrcpt " + recipient); }
		public void replacebody(ByteBuffer buffer) {
			body = Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
			calls.add("body");
		}
	};

	private IMilterHandlerStatus run(Message message, IActionDesc... actions) throws Exception {
		calls.clear();
		ActionDescCollection collection = new ActionDescCollection();
		collection.addAll(List.of(actions));
		return new RuleActionExecutor(RulesMilter.createContext("example/rules"), message, new MilterMessageActions(eom)).proceed(collection);
	}

	private List<String> attachmentsAfter(Message message, IActionDesc action) throws Exception {
		run(message, action);
		assertEquals(List.of("chg 1 Content-Type: " + contentType, "chg 1 Content-Transfer-Encoding: null", "body"), calls);
		return TestMessages.attachmentNames(body, contentType);
	}

	@Test
	public void headerRecipientAndBlockActions() throws Exception {
		Message message = TestMessages.message(HEADERS, TestMessages.text("Hi"));
		IMilterHandlerStatus status = run(message, new HeaderAddActionDesc("X-Tag", "one"), new HeaderModifyActionDesc("Subject", "Re: $HEADER"),
				new HeaderModifyActionDesc("X-Absent", "x"), new HeaderRemoveActionDesc("X-Old"),
				new EnvRecipientAddActionDesc("boss@local.example"), new EnvRecipientRemoveActionDesc("ann@local.example"));
		assertEquals(MilterHandlerStatusType.Continue, status.getType());
		assertEquals(List.of("add X-Tag: one", "chg 1 Subject: Re: Hello", "chg 1 X-Old: null", "addrcpt boss@local.example", "delrcpt ann@local.example"), calls);

		status = run(message, new BlockMessageActionDesc(new MilterHandlerStatus("550", "5.7.1", "Not here")));
		assertEquals(List.of(MilterHandlerStatusType.Custom, "550", "5.7.1", "Not here"), List.of(status.getType(), status.getRCode(), status.getXCode(), status.getMessage()));
		assertEquals(List.of(), calls);
	}

	@Test
	public void attachmentActions() throws Exception {
		byte[] big = "0123456789abcdef\n".repeat(9000).getBytes(StandardCharsets.US_ASCII);
		Message message = TestMessages.message(HEADERS, TestMessages.text("Hi"), TestMessages.attachment("a.pdf", "application/pdf", new byte[300]),
				TestMessages.attachment("big.bin", "application/octet-stream", big), TestMessages.attachment("tool.exe", "application/x-msdownload", new byte[10]));
		Path note = Files.writeString(dir.resolve("note.txt"), "note");

		assertEquals(List.of("a.pdf", "big.bin"), attachmentsAfter(message, new AttachRemoveNameActionDesc("*.exe")));
		assertEquals(List.of("a.pdf", "tool.exe"), attachmentsAfter(message, new AttachRemoveSizeActionDesc(100, SizeUnit.KB, ComparisonType.GT)));
		assertEquals(List.of("a.pdf", "big.bin"), attachmentsAfter(message, new AttachRemoveTypeActionDesc("application/x-ms*")));
		assertEquals(List.of("a.pdf", "big.bin.zip", "tool.exe"), attachmentsAfter(message, new AttachCompressActionDesc(100, SizeUnit.KB, "", "")));
		assertEquals(List.of("a.pdf", "big.bin", "tool.exe"), attachmentsAfter(message, new AttachCompressActionDesc(100, SizeUnit.KB, "*.pdf;big.*", "")));
		assertEquals(List.of("a.pdf", "big.bin", "tool.exe", "note.txt"), attachmentsAfter(message, new AttachAddActionDesc(note.toString())));
		// a plain body is wrapped with the new attachment; its transfer encoding no longer applies
		Message plain = new Message();
		for (String[] header : HEADERS) plain.addMimeHeader(new MimeHeader(header[0], header[1]));
		plain.addMimeHeader(new MimeHeader("Content-Type", "text/plain; charset=us-ascii"));
		plain.addMimeHeader(new MimeHeader("Content-Transfer-Encoding", "7bit"));
		plain.setBodyBytes("Hi\r\n".getBytes(StandardCharsets.US_ASCII));
		assertEquals(List.of("note.txt"), attachmentsAfter(plain, new AttachAddActionDesc(note.toString())));
		// nothing matches: the body is left alone
		run(message, new AttachRemoveNameActionDesc("*.doc"), new AttachAddActionDesc(dir.resolve("missing.txt").toString()));
		assertEquals(List.of(), calls);
	}

	@Test
	public void stripSavesAttachmentsAndLeavesNotice() throws Exception {
		Message message = TestMessages.message(HEADERS, TestMessages.text("Hi"), TestMessages.attachment("a.pdf", "application/pdf", new byte[] { 1, 2, 3 }));
		run(message, new AttachStripActionDesc(dir.toString(), "strip.html", "strip.txt"));

		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(dir.resolve(message.getId()).resolve("a.pdf")));
		assertTrue(contentType.startsWith("text/plain"), contentType);
		assertEquals(String.format("Large attachments of this message were removed and kept as %s.\n\n\nHi", message.getId()), new String(body, StandardCharsets.US_ASCII));
	}
}
