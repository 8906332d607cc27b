package msh.jilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import msh.app.lib.log.MessageLogger;
import msh.ar.lib.DEFS;
import msh.ar.milter.settings.DataReceiver;
import msh.ar.milter.settings.IDataReceiver;
import msh.ar.settings.SettingsService;
import msh.jilter.context.Context;
import msh.jilter.context.EnvContext;
import msh.lib.base.ContextAdapter;
import msh.lib.base.iface.IEnvContext;

/**
 * Messages on one milter connection, as JilterMain joins it, with the settings served by the
 * settings-service stand-in from the shipped conf/settings.xml (the sample rule, active).
 */
public class RulesSessionTest {

	@TempDir
	Path settingsDir;

	private final MilterSessionTest client = new MilterSessionTest();

	@Test
	public void rulesMatchedThroughSettingsService() throws Exception {
		Files.copy(Path.of("conf", "settings.xml"), settingsDir.resolve("settings.xml"));
		ContextAdapter serviceContext = new ContextAdapter();
		serviceContext.put(IEnvContext.class, new EnvContext() {
			@Override
			public String getAppSettingsDirPath() {
				return settingsDir.toString();
			}
		});
		int settingsPort = MilterSessionTest.freePort();
		SettingsService.start(serviceContext, settingsPort);

		int milterPort = MilterSessionTest.freePort();
		String[] args = { "-basedir", ".", "-settings-port-in", String.valueOf(settingsPort), "-milter-port", String.valueOf(milterPort) };
		Thread main = new Thread(() -> JilterMain.main(args));
		main.setDaemon(true);
		main.start();

		String[] ids = new String[3];
		try (Socket socket = MilterSessionTest.connect(milterPort)) {
			// The context is one per process: a receiver used before may hold another settings port.
			Context.getInstance().put(IDataReceiver.class, new DataReceiver());
			client.out = new DataOutputStream(socket.getOutputStream());
			client.in = new DataInputStream(socket.getInputStream());
			client.send('O', ByteBuffer.allocate(12).putInt(6).putInt(0x1FF).putInt(0x1FFFFF).array());
			client.reply('O');
			// the sample rule matches; the licence is refused, so the message is accepted as it is
			ids[0] = message('a');
			// the sample rule's exception fires
			ids[1] = message('c', "Auto-Submitted", "auto-replied");
			// a reply of the product itself
			ids[2] = message('a', "X-MSH-AR-Type", "auto-response");
			client.send('Q');
		}
		finally {
			Context.getInstance().put(IDataReceiver.class, new DataReceiver());
		}

		// each message on the connection has an id of its own
		assertEquals(3, Arrays.stream(ids).distinct().count());
		String matched = trace(ids[0]);
		assertTrue(matched.contains("Rules match: 1") && matched.contains("License is not valid"), matched);
		assertTrue(trace(ids[1]).contains("Rules match: 0"));
		String skipped = trace(ids[2]);
		assertTrue(skipped.contains("auto response message. Skipping processing."), skipped);
		assertFalse(skipped.contains("Rules match"));
	}

	/** Sends one message on the open connection and returns the X-MSH-Id the milter adds to it. */
	private String message(char status, String... headers) throws Exception {
		client.send('M', MilterSessionTest.join("<sender@example.test>"));
		client.reply('c');
		client.send('R', MilterSessionTest.join("<rcpt@example.test>"));
		client.reply('c');
		client.send('L', MilterSessionTest.join("From", "sender@example.test"));
		client.reply('c');
		client.send('L', MilterSessionTest.join("To", "rcpt@example.test"));
		client.reply('c');
		for (int i = 0; i < headers.length; i += 2) {
			client.send('L', MilterSessionTest.join(headers[i], headers[i + 1]));
			client.reply('c');
		}
		client.send('N');
		client.reply('c');
		client.send('E');
		String[] added = new String(client.reply('h'), StandardCharsets.UTF_8).split("\0");
		assertEquals(DEFS.MESSAGE_HEADER_ID_NAME, added[0]);
		client.reply(status);
		return added[1];
	}

	private static String trace(String id) throws Exception {
		File[] files = new File(DEFS.ProgramLogsDir).listFiles((d, name) -> name.matches(MessageLogger.getFilenameRegex()) && name.contains(id));
		assertEquals(1, files.length, id);
		return Files.readString(files[0].toPath());
	}
}
