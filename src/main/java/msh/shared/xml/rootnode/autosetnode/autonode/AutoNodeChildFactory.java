/*
 * Maps a rule's child element to its wrapper by tag name. Conditions, exceptions, time-range, loop
 * and forward are matched case-insensitively; message and next are matched through
 * StringHelper.equal. Any other tag returns null, which AutoNodeParser.proceed ignores. create
 * only delegates to current, so new tags belong in current's chain.
 */
package msh.shared.xml.rootnode.autosetnode.autonode;

import msh.app.lib.xml.IXmlNode;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Element;

public class AutoNodeChildFactory {

	public static IXmlNode create(Element elem) {
		return current(elem);
	}

	private static IXmlNode current(Element elem) {
		String tag = elem.getNodeName();
		IXmlNode result = null;
		if (tag.compareToIgnoreCase("conditions") == 0) {
			result = new AutoNodeConditions(elem);
		} else if (elem.getNodeName().compareToIgnoreCase("exceptions") == 0) {
			result = new AutoNodeExceptions(elem);
		} else if (elem.getNodeName().compareToIgnoreCase("time-range") == 0) {
			result = new AutoNodeTimeRange(elem);
		} else if (elem.getNodeName().compareToIgnoreCase("loop") == 0) {
			result = new AutoNodeLoop(elem);
		} else if (elem.getNodeName().compareToIgnoreCase("forward") == 0) {
			result = new AutoNodeForward(elem);
		} else if (StringHelper.equal(tag, "message")) {
			result = new AutoNodeMessage(elem);
		} else if (StringHelper.equal(tag, "next")) {
			result = new AutoNodeNext(elem);
		}
		return result;
	}

}
