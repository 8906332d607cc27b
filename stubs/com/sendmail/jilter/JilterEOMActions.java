// Stands in for Sendmail's milter-protocol library sendmail-jilter 1.2 (com.sendmail.jilter), which no registry serves.
package com.sendmail.jilter;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Message modifications a handler may send while answering end of message.
 */
public interface JilterEOMActions {
	void addheader(String name, String value) throws IOException;

	/**
	 * Changes the index-th header of that name (1 = first); a null value deletes it.
	 */
	void chgheader(String name, int index, String value) throws IOException;

	void addrcpt(String recipient) throws IOException;

	void delrcpt(String recipient) throws IOException;

	void replacebody(ByteBuffer body) throws IOException;
}
