/*
 * Describes stripping attachments: they are stored in a directory and replaced by a note built
 * from an HTML template and a plain-text template. The three strings are set once in the
 * constructor and copied unchanged by the copy constructor after the deep copy of the common part.
 * Only the directory is shown for display.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Saves attachments into a directory and replaces them with a note made from templates.
 */
public class AttachStripActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 5475270654777870840L;

	private String dirPath;
	private String templateHtmlFileName;
	private String templatePlainFileName;

	public AttachStripActionDesc(String dirPath, String templateHtmlFileName, String templatePlainFileName) {
		this.dirPath = dirPath;
		this.templateHtmlFileName = templateHtmlFileName;
		this.templatePlainFileName = templatePlainFileName;
	}

	/**
	 * All three values are Strings, so sharing them with oth cannot let either copy change the
	 * other.
	 */
	public AttachStripActionDesc(AttachStripActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.dirPath = oth.getDirPath();
		this.templateHtmlFileName = oth.getTemplateHtmlFileName();
		this.templatePlainFileName = oth.getTemplatePlainFileName();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new AttachStripActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Strip attachments";
	}

	public String getDirPath() {
		return dirPath;
	}

	public String getTemplateHtmlFileName() {
		return templateHtmlFileName;
	}

	public String getTemplatePlainFileName() {
		return templatePlainFileName;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// The template file names are left out of the display, so two strips into the same
		// directory look alike.
		return dirPath;
	}
}
