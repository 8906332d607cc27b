/*
 * Named template with a format and template text, shown in lists through IDescDisplayable. Every
 * instance gets its own generated file name, which copies and clones do not share.
 */
package msh.app.lib.templates;

import java.io.Serializable;

import msh.app.lib.req.iface.IDescDisplayable;
import msh.lib.base.helpers.MiscHelper;
import msh.lib.base.iface.ICloneable;

public class TemplateDesc
implements
IDescDisplayable,
ICloneable<TemplateDesc>,
Serializable {

	private static final long serialVersionUID = -3022916228623576486L;

	/**
	 * Set when the instance is created, so each TemplateDesc, including a copy, starts with a
	 * fresh value from MiscHelper.getGUID(12) unless setFileName replaces it.
	 */
	private String fileName = MiscHelper.getGUID(12);
	private String name;
	private TemplateFormat format;
	private String template;

	public TemplateDesc() {
	}

	/**
	 * Copies name, format and template but not fileName, so the copy keeps the newly generated
	 * file name from the field initializer.
	 */
	public TemplateDesc(TemplateDesc oth) {
		this(
				oth.getName(),
				oth.getFormat(),
				oth.getTemplate());
	}

	public TemplateDesc(String name,
			TemplateFormat format,
			String template) {

		this.name = name;
		this.format = format;
		this.template = template;
	}

	@Override
	public TemplateDesc clone() throws CloneNotSupportedException {
		// Goes through the copy constructor instead of Object.clone, so the clone gets a new
		// fileName and no CloneNotSupportedException is actually thrown here.
		return new TemplateDesc(this);
	}

	@Override
	public String getDisplayName() {
		return this.name;
	}

	@Override
	public String getDisplayValue() {
		// Throws NullPointerException when format is null, as it is after the no-argument
		// constructor.
		return this.format.toString();
	}

	public String getName() {
		return this.name;
	}

	public TemplateFormat getFormat() {
		return this.format;
	}

	public String getTemplate() {
		return this.template;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
