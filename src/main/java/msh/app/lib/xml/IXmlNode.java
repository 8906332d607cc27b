/*
 * Contract for wrappers that expose the DOM Element they represent.
 */
package msh.app.lib.xml;

import org.w3c.dom.Element;

public interface IXmlNode {
    Element getElement();
}
