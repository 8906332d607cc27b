/*
 * Accumulates one message's processing events in order, each numbered by its position and stamped
 * with the current time. Null or blank info and warning texts are dropped, and exceptions are
 * stored as their full printed stack trace. MessageLogCreator relies on the numbers running 0, 1,
 * 2... to find the first and last events.
 */
package msh.app.lib.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

import msh.app.lib.log.iface.EnumProcessingTraceType;
import msh.app.lib.log.iface.IMessageProcessingTrace;
import msh.app.lib.log.iface.IMessageTraceEntryCollection;

/**
 * Класс. Лог обработки сообщения
 */
public class MessageProcessingTrace implements IMessageProcessingTrace {
	
	/**
	 * Коллекция событий обработки сообщения
	 */
	private IMessageTraceEntryCollection collection = new MessageTraceEntryCollection();
	
	@Override
	public void info(String info) {
		if (info == null || info.trim().isEmpty()) {
			return;
		}

		addEntry(EnumProcessingTraceType.info, info);
	}

	@Override
	public void warning(String warn) {
		if (warn == null || warn.trim().isEmpty()) {
			return;
		}
		addEntry(EnumProcessingTraceType.warning,warn);
	}

	@Override
	public void exception(Exception ex) {
		// запихиваем стек вызова 
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		ex.printStackTrace(printWriter);
		String stackTrace = result.toString();
		addEntry(EnumProcessingTraceType.exception, stackTrace);
	}
	
	/**
	 * Добавляет процессон
	 * @param type Тип процессона
	 * @param value Сообщение
	 */
	private void addEntry(EnumProcessingTraceType type, String value) {
		// The number equals the count before adding, so entries get 0, 1, 2... with no gaps as
		// long as only this method adds to the collection.
		MessageTraceEntry entry = 
				new MessageTraceEntry(collection.size(), new Date(), type);
		entry.setValue(value);
		collection.add(entry);
	}

	@Override
	public IMessageTraceEntryCollection getEntries() {
		// Returns the live collection, so anything callers add to it changes later numbering.
		return collection;
	}
}
