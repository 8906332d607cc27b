// Stands in for Sendmail's milter-protocol library sendmail-jilter 1.2 (com.sendmail.jilter), which no registry serves.
package com.sendmail.jilter;

/**
 * A reply to the MTA: the reply command and, for a custom reply, its text.
 */
public class JilterStatus {
	public static final JilterStatus SMFIS_CONTINUE = new JilterStatus('c', null);
	public static final JilterStatus SMFIS_ACCEPT = new JilterStatus('a', null);
	public static final JilterStatus SMFIS_REJECT = new JilterStatus('r', null);
	public static final JilterStatus SMFIS_DISCARD = new JilterStatus('d', null);
	public static final JilterStatus SMFIS_TEMPFAIL = new JilterStatus('t', null);

	final char command;
	final String text;

	private JilterStatus(char command, String text) {
		this.command = command;
		this.text = text;
	}

	/**
	 * A reply code such as "550 5.7.1 text"; several lines become "550-5.7.1 one\r\n550 5.7.1 two".
	 */
	public static JilterStatus makeCustomStatus(String rcode, String xcode, String[] lines) {
		String prefix = (xcode == null || xcode.isEmpty()) ? "" : xcode + " ";
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < lines.length; i++) {
			if (i > 0) text.append("\r\n");
			text.append(rcode).append(i < lines.length - 1 ? "-" : " ").append(prefix).append(lines[i]);
		}
		return new JilterStatus('y', text.toString());
	}
}
