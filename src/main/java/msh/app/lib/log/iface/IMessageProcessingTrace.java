/*
 * Extends the base logger so that the collected trace entries can be read back.
 */
package msh.app.lib.log.iface;

import msh.lib.base.log.iface.ILogger;

/**
 * Message processing trace.
 * 
 *
 */
public interface IMessageProcessingTrace extends ILogger {
	IMessageTraceEntryCollection getEntries();
}
