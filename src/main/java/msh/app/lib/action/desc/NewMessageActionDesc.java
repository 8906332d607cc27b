/*
 * Describes sending a new message: a recipient, a subject, the ID of a template and its format,
 * plus files to attach and headers to add. The fields are filled through setters after the
 * no-argument constructor. The copy constructor rebuilds the address and both collections so the
 * clone can be edited on its own, while the strings and the format are shared.
 */
package msh.app.lib.action.desc;

import msh.app.lib.EmailAddress;
import msh.app.lib.FileCollection;
import msh.app.lib.MimeHeaderCollection;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IFileCollection;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.templates.TemplateFormat;

/**
 * Sends a new message made from a template to an address, with attachments and headers.
 */
public class NewMessageActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 2290514795034623687L;

	private IEmailAddress to;
	private String subject;
	private String templateID;
	private TemplateFormat format;
	/**
	 * Both collections start empty, so a fresh description can be copied without a null check on
	 * them.
	 */
	private IFileCollection attachments = new FileCollection();
	private IMimeHeaderCollection headers = new MimeHeaderCollection();

	public NewMessageActionDesc() {
	}

	public NewMessageActionDesc(NewMessageActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		// A null recipient stays null. Otherwise a new EmailAddress is built from it, so the copy
		// does not hold oth's address object.
		this.to = oth.getTo() == null ? null : new EmailAddress(oth.getTo());
		this.subject = oth.getSubject();
		this.templateID = oth.getTemplateID();
		this.format = oth.getFormat();
		// Both collections are rebuilt into new ones. If a setter stored null in oth, these lines
		// depend on what the collection constructors do with null.
		this.attachments = new FileCollection(oth.getAttachments());
		this.headers = new MimeHeaderCollection(oth.getHeaders());
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new NewMessageActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "New message";
	}

	public IEmailAddress getTo() {
		return to;
	}

	public void setTo(IEmailAddress to) {
		this.to = to;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTemplateID() {
		return templateID;
	}

	public void setTemplateID(String templateID) {
		this.templateID = templateID;
	}

	public TemplateFormat getFormat() {
		return format;
	}

	public void setFormat(TemplateFormat format) {
		this.format = format;
	}

	public IFileCollection getAttachments() {
		return attachments;
	}

	public void setAttachments(IFileCollection attachments) {
		this.attachments = attachments;
	}

	public IMimeHeaderCollection getHeaders() {
		return headers;
	}

	public void setHeaders(IMimeHeaderCollection headers) {
		this.headers = headers;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Shows an empty string when no recipient is set, so the display never reads "null".
		return to == null ? "" : to.getValue();
	}
}
