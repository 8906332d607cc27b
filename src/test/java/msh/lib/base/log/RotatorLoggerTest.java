package msh.lib.base.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import msh.jilter.logger.JilterLogger;

/**
 * The milter's log keeps its own numbering beside the settings service's pages and the message
 * logs in one directory, and rotates only its own files.
 */
public class RotatorLoggerTest {

	@TempDir
	Path dir;

	@Test
	void keepsItsOwnNumberingBesideOtherLogs() throws Exception {
		Files.writeString(dir.resolve("milter-00002.log"), "old\n");
		Files.writeString(dir.resolve("milter-00003.log"), "last\n");
		Files.writeString(dir.resolve("settings-00007.log"), "settings\n");
		Files.writeString(dir.resolve("milter-00009.log.gz"), "packed\n");
		Files.writeString(dir.resolve("20260102100000000+warn+3+continue+AB60F971377A492697D167C10754479E,"), "<message/>\n");

		JilterLogger milter = new JilterLogger(dir.toString());
		milter.info("appended");
		assertTrue(Files.readString(dir.resolve("milter-00003.log")).contains("INF: appended"));

		// a full page starts the next number and drops the oldest of its own pages only
		milter.setMaxLogsSize(1);
		milter.info("x".repeat(1100));
		milter.info("next page");
		milter.close();
		assertTrue(Files.readString(dir.resolve("milter-00004.log")).contains("INF: next page"));
		assertEquals(List.of("20260102100000000+warn+3+continue+AB60F971377A492697D167C10754479E,", "milter-00003.log",
				"milter-00004.log", "milter-00009.log.gz", "settings-00007.log"), Files.list(dir).map(p -> p.getFileName().toString()).sorted().toList());
	}
}
