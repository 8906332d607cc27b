/*
 * Declares a creator that builds a log from a message and its processing trace, exposes the
 * result, and writes it to a file path.
 */
package msh.app.lib.log.iface;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import msh.app.lib.iface.IMessage;

/**
 * Message log creator. 
 * 
 *
 */
public interface IMessageLogCreator {
	void proceed(IMessage message, IMessageProcessingTrace trace) throws ParserConfigurationException, TransformerException;
	MessageLogCreatorResult getResult();
	void flush(String filePath) throws TransformerException;
}
