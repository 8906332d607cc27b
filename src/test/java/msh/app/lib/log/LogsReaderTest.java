package msh.app.lib.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import msh.app.lib.Message;
import msh.ar.settings.LogsReader;
import msh.lib.base.ContextAdapter;
import msh.lib.base.EnvContextAdapter;
import msh.lib.base.iface.IEnvContext;

/**
 * The log reader's page lists, message log filter and reading, over a logs directory shared by
 * the milter's pages, the settings service's pages and the message logs.
 */
public class LogsReaderTest {

	private static final String MSG1 = "20260102095900000+info+12+accept+0311166ABFBC43ECA0EB2DAFC228C0B6,Q1";
	private static final String MSG2 = "20260102100000000+warn+3+continue+AB60F971377A492697D167C10754479E,";

	@TempDir
	Path dir;

	@Test
	void pageListsAndMessageFilter() throws Exception {
		for (String name : new String[] { "milter-00001.log", "settings-00000.log", "milter-00000.log", MSG2, MSG1,
				"licensed-mailboxes.log", "milter-00002.log.old" }) {
			Files.writeString(dir.resolve(name), name + "\nsecond line\n");
		}
		AbstractLogsReader reader = reader(dir);

		assertEquals(List.of("milter-00000.log", "milter-00001.log"), reader.getGeneralEventsList());
		assertEquals(List.of("settings-00000.log"), reader.getSettingsEventsList());
		assertEquals(List.of(MSG1, MSG2), reader.getMessageEvents(null).stream().sorted().toList());
		// the id as a general event line gives it, in either case; the '+' of the name taken literally
		assertEquals(List.of(MSG2), reader.getMessageEvents("*ab60f971377a492697d167c10754479e*"));
		assertEquals(List.of(MSG1), reader.getMessageEvents("*+accept+*"));
		assertEquals(List.of(), reader.getMessageEvents("*Q3*"));

		assertEquals(List.of("settings-00000.log", "second line"), reader.getCommonEvents("settings-00000.log"));
		assertEquals(MSG2 + "\nsecond line\n", reader.getMessageEvent(MSG2));
		assertEquals(List.of(), reader.getCommonEvents("milter-00009.log"));
		assertEquals("", reader.getMessageEvent(MSG2.replace("warn", "info")));
	}

	@Test
	void missingLogsDirectoryGivesEmptyLists() {
		AbstractLogsReader reader = reader(dir.resolve("none"));
		assertEquals(List.of(), reader.getGeneralEventsList());
		assertEquals(List.of(), reader.getSettingsEventsList());
		assertEquals(List.of(), reader.getMessageEvents(null));
	}

	@Test
	void messageLoggerFlushes() throws Exception {
		ContextAdapter context = new ContextAdapter();
		context.put(IEnvContext.class, new EnvContextAdapter());
		Path logs = Files.createDirectory(dir.resolve("logs"));
		MessageLogger logger = new MessageLogger(logs.toString(), 10);

		// a trace asked for but given no event is still written
		Message message = new Message();
		logger.getProcessingTrace(message.getId());
		logger.flush(context, message);
		try (var files = Files.list(logs)) {
			assertEquals(List.of(message.getId()), files.map(f -> f.getFileName().toString().replaceAll(".*\\+(\\w+),.*", "$1")).toList());
		}

		// a flush that fails, here for a removed directory, drops the trace all the same
		logger.info(message.getId(), "event");
		try (var files = Files.list(logs)) {
			for (Path file : files.toList()) Files.delete(file);
		}
		Files.delete(logs);
		logger.flush(context, message);
		assertTrue(logger.getProcessingTrace(message.getId()).getEntries().isEmpty());
	}

	private static AbstractLogsReader reader(Path logs) {
		ContextAdapter context = new ContextAdapter();
		context.put(IEnvContext.class, new EnvContextAdapter() {
			@Override
			public String getAppLogsDirPath() {
				return logs.toString();
			}
		});
		return new LogsReader(context);
	}
}
