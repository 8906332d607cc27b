// Stands in for the jilter milter-protocol library (com.priritor.jilter), which no registry serves.
package com.priritor.jilter;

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
