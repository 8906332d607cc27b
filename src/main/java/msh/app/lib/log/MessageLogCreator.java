/*
 * Builds an XML DOM describing one processed message: id, queue id, size, MTA macros, envelope
 * participants, MIME headers, attachments, the timed processing trace and the handler status.
 * Alongside it proceed fills a summary result (severity, processing time, status, queue id, from
 * and to) that MessageLogger turns into the log file name. proceed must run before getResult or
 * flush; each run replaces both the result and the document. flush serialises whatever document
 * the latest proceed left, indented by four spaces, to the given path.
 */
package msh.app.lib.log;

import java.io.File;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import msh.app.lib.iface.IAttachment;
import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IMTAMacro;
import msh.app.lib.iface.IMTAMacroCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.app.lib.log.iface.EnumProcessingTraceType;
import msh.app.lib.log.iface.IMessageLogCreator;
import msh.app.lib.log.iface.IMessageProcessingTrace;
import msh.app.lib.log.iface.IMessageTraceEntry;
import msh.app.lib.log.iface.MessageLogCreatorResult;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MessageLogCreator implements IMessageLogCreator {
	
	/**
	 * Результат построения
	 */
	private MessageLogCreatorResult result = null;
	
	/**
	 * Документ
	 */
	private Document doc;
	
	@Override
	public void proceed(IMessage message, IMessageProcessingTrace processingLog) 
			throws ParserConfigurationException {
		// строка для состояния когда QUEUEID нет
		String QUEUEID_EMPTY_VALUE = "00000000";
		
		// A fresh result each call, so from and to stay unset here when the message has no such
		// headers.
		result = new MessageLogCreatorResult();
	    // инициализируем парсер XML
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    // If this throws, result has already been replaced by an empty object that getResult will
	    // return.
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    doc = builder.newDocument();
	    
	    // добавляем корневой узел
	    Element root = doc.createElement("message");
	    root.setAttribute("id", message.getId());
	    result.setMessageId(message.getId());
	    // добавляем QUEUEID
	    IMTAMacroCollection mtaMacros = message.getMTAMacros();
	    // The MTA macro named "i" supplies the queue id; without it the placeholder "00000000" is
	    // used both in the XML and in the result.
	    IMTAMacro iMacro = mtaMacros.getMacro("i");
	    if (iMacro != null) {
	    	root.setAttribute("queueId", iMacro.getValue());
	    } else {
	    	root.setAttribute("queueId", QUEUEID_EMPTY_VALUE);
	    }
	    // размер сообщения
	    root.setAttribute("size", message.getSize() == 0 ? "?" : String.format("%d", message.getSize()));
	    
	    doc.appendChild(root);
	    
	    // теперь все макросы, которые были пришли на вход
	    Element macros = doc.createElement("macros");
	    // Every macro is listed, "i" included, in the collection's iteration order.
	    for (IMTAMacro m: mtaMacros) {
	    	Element macro = doc.createElement("macro");
	    	macro.setAttribute("name", m.getName());
	    	macro.setAttribute("value", m.getValue());
	    	macros.appendChild(macro);
	    }
	    root.appendChild(macros);
	    
	    // конверт...
	    Element envelope = doc.createElement("envelope");
	    // добавляем все полученные участники через запятую
	    IParticipantCollection envelopeParticipants = message.getEnvelopeParticipants();
	    // Stays empty when there are no envelope participants, so the attribute is then an empty
	    // string.
	    String participants = "";
	    for (IParticipant part: envelopeParticipants) {
	    	IEmailAddress email = part.getEmailAddress();
	    	String type = part.getType().toString();
	    	// Each participant adds "TYPE(address), "; e.g. two participants give "T1(a@x),
	    	// T2(b@y), " before trimming.
	    	participants += String.format("%s(%s), ", type, email.getValue());
	    }
	    participants = StringHelper.trimRight(participants, ",");
	    envelope.setAttribute("participants", participants);
	    
	    root.appendChild(envelope);
	    
		// заголовки...
		Element headers = doc.createElement("headers");
		IMimeHeaderCollection mimeHeaders = message.getMimeHeaders();
		// Every header goes into the XML; a later "from" or "to" header overwrites an earlier one
		// in the result, and the continue statements only skip the second test.
		for (IMimeHeader h: mimeHeaders) {
			Element header = doc.createElement("header");
			header.setAttribute("name", h.getName());
			header.setAttribute("value", h.getValue());
			headers.appendChild(header);
			// from
			if (StringHelper.equal(h.getName(),"from")) {
				result.setFrom(h.getValue());
				continue;
			}
			// to
			if (StringHelper.equal(h.getName(),"to")) {
				result.setTo(h.getValue());
				continue;
			}
		}
		root.appendChild(headers);
		
		// о вложениях
		Element attachmentsElement = doc.createElement("attachments");
		// сами вложения
		IAttachmentCollection attachmentCollection = message.getAttachmentCollection();
		// count is the collection size, written before the loop.
		attachmentsElement.setAttribute("count", String.format("%d", attachmentCollection.size()));
		
		long attachTotalSize = 0;
		
		for (IAttachment a: attachmentCollection) {
			Element attachElement = doc.createElement("attachment");
				attachElement.setAttribute("filename", a.getFileName());
				attachElement.setAttribute("size", String.format("%d", a.getSize()));
				// чтобы не было проблем со многострочностью
				attachElement.setAttribute("content-type", a.getContentType().replaceAll("\\n", ""));
			attachmentsElement.appendChild(attachElement);
			
			// Accumulated in a long; e.g. attachments of 100 and 250 bytes give total-size 350.
			attachTotalSize += a.getSize();
		}
		attachmentsElement.setAttribute("total-size", String.format("%d",attachTotalSize));
		
		root.appendChild(attachmentsElement);
		
		// Overall severity only escalates: a warning lifts info to warning, an exception sets
		// exception, and a later warning cannot lower it again.
		EnumProcessingTraceType entryType = EnumProcessingTraceType.info;
		Date startTime = null;
		Date endTime = null;
		
		// обработка...
		Element processing = doc.createElement("processing");
		// Entries are written in collection order with their number, timestamp as MM/dd/yyyy
		// HH:mm:ss.SSS, type label and text.
		for (IMessageTraceEntry entry: processingLog.getEntries()) {
			Element event = doc.createElement("event");
			event.setAttribute("num", String.format("%d", entry.getNumber()));
			event.setAttribute("time", DateHelper.getDateFormat(entry.getDate(), "MM/dd/yyyy HH:mm:ss.SSS"));
			// Start and end are found by entry number, not position: number 0 and number size-1,
			// which matches the 0,1,2... numbering of MessageProcessingTrace. E.g. three entries
			// at 10:00:00.000, .120 and .450 give 450 ms.
			if (entry.getNumber() == 0) {
				startTime = entry.getDate();
			}
			if (entry.getNumber() == processingLog.getEntries().size() - 1) {
				endTime = entry.getDate();
			}
			String type = "info";
			// Any other type keeps the label "info" and leaves the severity unchanged.
			switch (entry.getType()) {
			case warning:
				type = "warning";
				if (entryType == EnumProcessingTraceType.info) {
					entryType = EnumProcessingTraceType.warning;
				}
				break;
			case exception:
				type = "exception";
				entryType = EnumProcessingTraceType.exception;
				break;
			}
			event.setAttribute("type", type);
			event.setTextContent(entry.getValue());
			processing.appendChild(event);
		}
		
		// An empty trace leaves startTime and endTime null and counts as 0 ms.
		long time = (startTime == null || endTime == null) ? 0 : endTime.getTime() - startTime.getTime();
		// Written as, e.g., "450 ms".
		processing.setAttribute("time", String.format("%d ms", time));
		root.appendChild(processing);
		
		// Результат обработки
		Element resultStatus = doc.createElement("status");
		resultStatus.setTextContent(message.getMilterHandlerStatus().getType().toString());
		root.appendChild(resultStatus);
		
		result.setEntryType(entryType);
		result.setProcessingTime(time);
		result.setMilterHandlerStatus(message.getMilterHandlerStatus());
		// Only the result's queue id is upper-cased, e.g. "5abe84" becomes "5ABE84"; the queueId
		// attribute keeps the macro's original case.
		result.setQueueID(iMacro != null ? 
				iMacro.getValue().toUpperCase() :QUEUEID_EMPTY_VALUE);
	}
	
	@Override
	public MessageLogCreatorResult getResult() {
		// null until the first proceed.
		return result;
	}
	
	@Override
	public void flush(String filePath) throws TransformerException {
	    // запихиваем все в файлик
	    TransformerFactory trFactory = TransformerFactory.newInstance();
	    Transformer tr = trFactory.newTransformer();
	    tr.setOutputProperty(OutputKeys.INDENT, "yes");
	    tr.setOutputProperty(OutputKeys.METHOD, "xml");
	    // Vendor-namespaced property that Xalan-derived transformers, the JDK default among them,
	    // read as the indent width.
	    tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
	    
	    DOMSource source = new DOMSource(doc);
	    // Any existing file at filePath is overwritten.
	    tr.transform(source, new StreamResult(new File(filePath)));
	}
}
