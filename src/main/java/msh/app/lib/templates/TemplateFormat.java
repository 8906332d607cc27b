/*
 * Output formats of a template, converted to and from the lowercase tokens "html" and "plaintext".
 * toString produces the same tokens fromString accepts, so a value survives a round trip.
 */
package msh.app.lib.templates;

import msh.lib.base.helpers.StringHelper;

public enum TemplateFormat {

	HTML,
	PLAIN_TEXT;

	public static TemplateFormat fromString(String input) {
		if (StringHelper.equal(input, "html"))
			return TemplateFormat.HTML;

		if (StringHelper.equal(input, "plaintext"))
			return TemplateFormat.PLAIN_TEXT;

		// Any other input, including null, gives null; the two-argument overload returns a
		// caller-given default instead.
		return null;
	}

	public static TemplateFormat fromString(String input, TemplateFormat def) {
		if (StringHelper.equal(input, "html"))
			return TemplateFormat.HTML;

		if (StringHelper.equal(input, "plaintext"))
			return TemplateFormat.PLAIN_TEXT;

		return def;
	}

	@Override
	public String toString() {

		switch (this) {
		case HTML:
			return "html";

		// Only PLAIN_TEXT reaches this branch.
		default:
			return "plaintext";
		}
	}
}
