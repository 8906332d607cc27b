/*
 * Declares a logger that records info, warning and exception entries per message id, returns each
 * message's trace and flushes it with a context.
 */
package msh.app.lib.log.iface;

import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

/**
 * Message log.
 * 
 *
 */
public interface IMessageLogger {
	void info(String messageId, String text);
	void warning(String messageId, String text);
	void exception(String messageId, Exception exc);
	void flush(IContext ctx, IMessage message);
	IMessageProcessingTrace getProcessingTrace(String messageId);
}
