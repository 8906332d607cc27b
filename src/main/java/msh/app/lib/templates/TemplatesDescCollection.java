/*
 * Typed collection that holds TemplateDesc items and adds no behaviour of its own.
 */
package msh.app.lib.templates;

import msh.lib.base.CollectionT;

public class TemplatesDescCollection
extends CollectionT<TemplateDesc> {

	private static final long serialVersionUID = 6232316727550208052L;
}
