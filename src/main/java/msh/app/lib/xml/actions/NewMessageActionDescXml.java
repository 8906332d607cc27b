/*
 * Converts a new-message action descriptor, which describes a message to generate, to and from a
 * DOM element. parse reads the to, subject, template and format attributes. It then scans child
 * elements for an attachments list of file paths and a headers list of name/value pairs, and
 * collects them into NewMessageActionDesc. createElement writes the same attributes and always
 * emits both the attachments and headers children, even when they are empty.
 */
package msh.app.lib.xml.actions;

import msh.app.lib.EmailAddress;
import msh.app.lib.FileCollection;
import msh.app.lib.FilePath;
import msh.app.lib.MimeHeader;
import msh.app.lib.MimeHeaderCollection;
import msh.app.lib.action.desc.NewMessageActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IFile;
import msh.app.lib.iface.IFilePath;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.templates.TemplateFormat;
import msh.app.lib.xml.iface.IActionDescXml;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewMessageActionDescXml implements IActionDescXml {

	private static final String NODE = "new-message";
	
	@Override
	public String getNodeName() {
		return NODE;
	}

	@Override
	public IActionDesc parse(Element el) {

		NewMessageActionDesc desc = new NewMessageActionDesc();
	
		String to = el.getAttribute("to");
		desc.setTo(new EmailAddress(to));
		
		String subject = el.getAttribute("subject");
		desc.setSubject(subject);
		
		String template = el.getAttribute("template");
		desc.setTemplateID(template);
		
		// PLAIN_TEXT is the default handed to fromString, for use when the format attribute does
		// not supply one.
		TemplateFormat format = TemplateFormat.fromString(el.getAttribute("format"), TemplateFormat.PLAIN_TEXT);
		desc.setFormat(format);
		
		// Each collection is shared across every matching child section, so two attachments
		// elements merge their files into one list.
		FileCollection attachments = new FileCollection();
		MimeHeaderCollection headers = new MimeHeaderCollection();
		NodeList children = el.getChildNodes();
		
		for (int index = 0; index < children.getLength(); index++) {
			Node child = children.item(index);
			// Only element children are examined, which skips whitespace text and comments between
			// tags. Elements with any name other than attachments or headers are ignored.
			if (child instanceof Element) {
				String nodeName = child.getNodeName();
				if (StringHelper.equal(nodeName, "attachments")) {
					NodeList attachmentsNode = child.getChildNodes();
					for (int i = 0; i < attachmentsNode.getLength(); i++) {
						Node attachNode = attachmentsNode.item(i);
						if (attachNode instanceof Element) {
							Element attachElement = (Element)attachNode;
							if (StringHelper.equal(attachElement.getNodeName(), "file")) {
								String path = attachElement.getAttribute("path");
								FilePath filePath = new FilePath(path);
								attachments.add(filePath);
							}
						}
					}
				}
				else if (StringHelper.equal(nodeName, "headers")) {
					NodeList headersNode = child.getChildNodes();
					for (int i = 0; i < headersNode.getLength(); i++) {
						Node headerNode = headersNode.item(i);
						if (headerNode instanceof Element) {
							Element headerElement = (Element)headerNode;
							// Each header element becomes a MimeHeader from its name and value
							// attributes, and missing attributes become empty strings.
							if (StringHelper.equal(headerElement.getNodeName(), "header")) {
								String name = headerElement.getAttribute("name");
								String value = headerElement.getAttribute("value");
								MimeHeader header = new MimeHeader(name, value);
								headers.add(header);
							}
						}
					}
				}
			}
		}
		// The collections are set even when nothing was found, so the descriptor gets empty
		// collections rather than unset ones.
		desc.setAttachments(attachments);
		desc.setHeaders(headers);
		return desc;
	}

	@Override
	public Element createElement(Document doc, IActionDesc at) {
		if (!(at instanceof NewMessageActionDesc)) return null;
		NewMessageActionDesc desc = (NewMessageActionDesc)at;
		Element el = doc.createElement(NODE);
		// The descriptor must already have a recipient, because getValue is called on getTo
		// without a null check.
		el.setAttribute("to", desc.getTo().getValue());
		el.setAttribute("subject", desc.getSubject());
		el.setAttribute("template", desc.getTemplateID());
		el.setAttribute("format", desc.getFormat().toString());
		Element elAttachments = doc.createElement("attachments");
		for (IFile file : desc.getAttachments()) {
			// Attachments that are not IFilePath instances have no path to write, so they are left
			// out of the XML.
			if (file instanceof IFilePath) {
				IFilePath fp = (IFilePath)file; 
				Element elAttach = doc.createElement("file");
				elAttach.setAttribute("path", fp.getPath());
				elAttachments.appendChild(elAttach);
			}
		}
		el.appendChild(elAttachments);
		Element elHeaders = doc.createElement("headers");
		// Each header is written as a header child with name and value attributes, which mirrors
		// what parse reads.
		for (IMimeHeader header : desc.getHeaders()) {
			Element elHeader = doc.createElement("header");
			elHeader.setAttribute("name", header.getName());
			elHeader.setAttribute("value", header.getValue());
			elHeaders.appendChild(elHeader);
		}
		el.appendChild(elHeaders);
		return el;
	}

}
