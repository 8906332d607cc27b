package msh.app.lib.action.iface;

import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeaderCollection;

/**
 * Changes an action asks the MTA to make to the message at its end.
 */
public interface IMilterMessageActions {

	void addHeader(String name, String value) throws Exception;

	void removeHeader(String name) throws Exception;

	void modifyHeader(String name, String value) throws Exception;

	void forwardMessage(IMessage message, String to, String subject, IMimeHeaderCollection additionalHeaders) throws Exception;

	void addRecipient(String value) throws Exception;

	void removeRecipient(String value) throws Exception;

	void replaceBody(IMessage message) throws Exception;
}
