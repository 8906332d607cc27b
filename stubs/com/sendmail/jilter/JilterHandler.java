// Stands in for Sendmail's milter-protocol library sendmail-jilter 1.2 (com.sendmail.jilter), which no registry serves.
package com.sendmail.jilter;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Properties;

/**
 * Milter callbacks; the Properties hold the MTA macros sent for that step.
 */
public interface JilterHandler {
	JilterStatus connect(String hostname, InetAddress hostaddr, Properties properties);

	JilterStatus helo(String helohost, Properties properties);

	JilterStatus envfrom(String[] argv, Properties properties);

	JilterStatus envrcpt(String[] argv, Properties properties);

	JilterStatus header(String headerf, String headerv);

	JilterStatus eoh();

	JilterStatus body(ByteBuffer bodyp);

	JilterStatus eom(JilterEOMActions eomActions, Properties properties);

	JilterStatus abort();

	JilterStatus close();

	/**
	 * Steps wanted, bits as the library documents them: 1 connect, 2 helo, 4 envfrom, 8 envrcpt,
	 * 16 header, 32 body.
	 */
	int getSupportedProcesses();

	/**
	 * Modifications used at end of message (SMFIF_ flags).
	 */
	int getRequiredModifications();
}
