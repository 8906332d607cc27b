/*
 * Builds one HTML page from an XML message log string by pulling values out with regular
 * expressions instead of parsing the XML. proceed writes Message, Macros, Envelope, Headers,
 * Attachments (from transformAttachments), Processing with its event table, and Handler Status, in
 * that order. Each pattern searches the whole log, and repeated elements keep their log order.
 * Text from macros, envelope, headers, attachments and events goes through escapeMarkup before it
 * is put in a cell.
 */
package msh.app.lib.ui.panel.content.events;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.helpers.StringHelper;

/**
 * Transform XML Message Log To Html
 * 
 */
public class TransformXmlMessageLogToHtml {
	
	/**
	 * Processing
	 * @param log XML Message log
	 * @return HTML message log
	 */
	public String proceed(String log) {

		// Null or empty input is returned unchanged, with no HTML around it.
		if (log == null || log.isEmpty()) return log;
		
		String messageID = RegexHelper.get(log, "(?<=message\\sid=\")[A-Z0-9]+(?=\")");
		String queueID = RegexHelper.get(log, "(?<=queueId=\")[A-Z0-9]+(?=\")");
		// The size pattern embeds both IDs, so it matches only when id, queueId and size come in
		// that order with one whitespace between them. Matched IDs contain only capitals and
		// digits, so they add no regex metacharacters.
		String messageSize = RegexHelper.get(log, String.format("(?<=message\\sid=\"%s\"\\squeueId=\"%s\"\\ssize=\")\\d*(?=\")", messageID, queueID));

		StringBuilder b = new StringBuilder();

		b.append("<body style='font-family:Arial; font-size:9px'>");

		b.append("<h1 style='font-size:12px;'>Message</h1>");
		b.append("<table style='margin-left:25px;'>");
		b.append(String.format("<tr><td style='width:150px;'>ID</td><td>%s</td></tr>", messageID));
		b.append(String.format("<tr><td>queueID</td><td>%s</td></tr>", queueID));
		b.append(String.format("<tr><td>Size</td><td>%s bytes</td></tr>", messageSize));
		b.append("</table>");

		b.append("<h1 style='font-size:12px;'>Macros</h1>");
		b.append("<table style='margin-left:25px;'>");

		// Each name/value pair gives one row. The two attributes must come in that order and
		// contain no quotes, and case is ignored.
		Pattern pattern = Pattern.compile("macro\\s+name=\"([^\"]*?)\"\\s+value=\"([^\"]*?)\"", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(log);
		while (matcher.find()) {
			b.append(String.format("<tr><td style='width:150px;'>%s</td><td>%s</td></tr>", escapeMarkup(matcher.group(1)), escapeMarkup(matcher.group(2))));
		}

		b.append("</table>");

		b.append("<h1 style='font-size:12px;'>Envelope</h1>");
		b.append("<table style='margin-left:25px;'>");

		// The sender is the text after "from(" up to the first closing parenthesis.
		String from = RegexHelper.get(log, "(?<=envelope participants=\"from\\()[^)]*?(?=\\))");
		b.append(String.format("<tr><td style='width:150px;'>From</td><td>%s</td></tr>", escapeMarkup(from)));

		// Every "to(...)" anywhere in the log adds a To row, so three recipients give three rows.
		pattern = Pattern.compile("to\\(([^)]*?)\\)", Pattern.CASE_INSENSITIVE);
		matcher = pattern.matcher(log);
		while (matcher.find()) {
			b.append(String.format("<tr><td>To</td><td>%s</td></tr>", escapeMarkup(matcher.group(1))));
		}

		b.append("</table>");

		b.append("<h1 style='font-size:12px;'>Headers</h1>");
		b.append("<table style='margin-left:25px;' cellspacing=2>");
		b.append("<tr style='font-weight:bold;'><td style='width:150px; background-color:#dddddd;' valign=top>Name</td><td style='background-color:#dddddd;'>Value</td></tr>");

		pattern = Pattern.compile("header\\s+name=\"([^\"]*?)\"\\s+value=\"([^\"]*?)\"", Pattern.CASE_INSENSITIVE);
		matcher = pattern.matcher(log);
		while (matcher.find()) {
			b.append(String.format("<tr><td style='width:150px; background-color:#f5f5f5;' valign=top>%s</td><td style='background-color:#f5f5f5;'>%s</td></tr>", escapeMarkup(matcher.group(1)), escapeMarkup(matcher.group(2))));
		}

		b.append("</table>");

		// transformAttachments as written always returns text; the null check lets a subclass
		// return null to leave the section out.
		String attachmentsSection = transformAttachments(log);
		if (attachmentsSection != null) b.append(attachmentsSection);

		b.append("<h1 style='font-size:12px;'>Processing</h1>");
		b.append("<table style='margin-left:25px;'>");

		// The captured value keeps its unit, for example "120 ms".
		String processingTime = RegexHelper.get(log, "(?<=processing\\stime=\")\\d+\\sms(?=\")");
		b.append(String.format("<tr><td style='width:150px;'>Processing Time</td><td>%s</td></tr>", processingTime));
		b.append("</table>");

		b.append("<br/>");
		b.append("<table style='margin-left:25px; width:100%;' cellspacing=2>");
		b.append("<tr style='font-weight:bold;'><td style='width:30px; background-color:#dddddd;'>No</td><td style='width:50px; background-color:#dddddd;'>Type</td><td style='width:150px; background-color:#dddddd;'>Time</td><td style='background-color:#dddddd;'>Info</td></tr>");

		// The groups are num, time, type and the text up to the next '<'. Rows print type before
		// time, and a type of "exception" turns the row red.
		pattern = Pattern.compile("event\\s+num=\"([^\"]*?)\"\\s+time=\"([^\"]*?)\"\\s+type=\"([^\"]*?)\">([^<]*?)<", Pattern.CASE_INSENSITIVE);
		matcher = pattern.matcher(log);
		while (matcher.find()) {
			String type = matcher.group(3);
			String color = "";
			if (StringHelper.equal(type, "exception")) color = "style='color:red;'";
			b.append(String.format("<tr %s><td valign=top style='background-color:#f5f5f5;'>%s</td><td valign=top style='background-color:#f5f5f5;'>%s</td><td valign=top style='background-color:#f5f5f5;'>%s</td><td style='background-color:#f5f5f5;'>%s</td></tr>", color, escapeMarkup(matcher.group(1)), escapeMarkup(type), escapeMarkup(matcher.group(2)), escapeMarkup(matcher.group(4))));
		}

		b.append("</table>");

		b.append("<h1 style='font-size:12px;'>Handler Status</h1>");
		b.append("<table style='margin-left:25px;'>");

		// Only the first run of word characters between the status tags is shown.
		String handlerStatus = RegexHelper.get(log, "(?<=<status>)\\w+(?=</status>)");
		b.append(String.format("<tr><td style='width:150px;'>Status</td><td>%s</td></tr>", handlerStatus));
		b.append("</table>");

		b.append("</body>");

		return b.toString();
	}

	/**
	 * Builds a summary table, then a detail table only when the count is not "0".
	 */
	protected String transformAttachments(String log) {
		StringBuilder b = new StringBuilder();

		b.append("<h1 style='font-size:12px;'>Attachments</h1>");

		String attachCount = RegexHelper.get(log, "(?<=attachments\\scount=\")\\d+(?=\")");
		// Without a count attribute the summary shows 0 and the detail table is skipped.
		attachCount = attachCount == null ? "0" : attachCount;

		// The total-size lookup embeds the count, so it matches only right after it. For example,
		// count="2" total-size="4096" gives Count 2 and Total Size 4096 bytes; if nothing matches,
		// it shows 0.
		String attachTotalSize = RegexHelper.get(log, "(?<=attachments count=\""+attachCount+"\" total-size=\")\\d+(?=\")");
		attachTotalSize = attachTotalSize == null ? "0" : attachTotalSize;

		b.append("<table style='margin-left:25px;'>");
		b.append(String.format("<tr><td  style='width:150px;'>Count</td><td>%s</td></tr>", attachCount));
		b.append(String.format("<tr><td>Total Size</td><td>%s bytes</td></tr>", attachTotalSize));
		b.append("</table>");
		b.append("<br/>");

		if (!StringHelper.equal(attachCount, "0")) {
			b.append("<table style='margin-left:25px;' cellspacing=2>");
			b.append("<tr style='font-weight:bold;'><td style='width:30px; background-color:#dddddd'>No</td><td style='width:100px; background-color:#dddddd'>Size (bytes)</td><td style='width:100px; background-color:#dddddd'>Content Type</td><td style='background-color:#dddddd'>File Name</td></tr>");

			Pattern pattern = Pattern.compile("attachment\\s+content-type=\"([^\"]*?)\"\\s+filename=\"([^\"]*?)\"\\s+size=\"([^\"]*?)\"", Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(log);

			// Rows are numbered from 1 in match order. The number of rows follows the matches
			// found, not the count attribute.
			int count = 0;
			while (matcher.find()) {
				count++;
				// The columns are size, content type and file name, so groups 3, 1 and 2 are
				// reordered here.
				b.append(String.format("<tr><td style='background-color:#f5f5f5;'>%d</td><td style='background-color:#f5f5f5;'>%s</td><td style='background-color:#f5f5f5;'>%s</td><td style='background-color:#f5f5f5;'>%s</td></tr>", 
						count, escapeMarkup(matcher.group(3)), escapeMarkup(matcher.group(1)), escapeMarkup(matcher.group(2))));
			}

			b.append("</table>");
		}

		return b.toString();
	}

	/**
	 * Replaces angle brackets and both kinds of quote with HTML entities. Null passes through, and
	 * String.format then prints it as "null".
	 */
	private static String escapeMarkup(String value) {
		if (value == null) return null;
		return value.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
}
