/*
 * Base for XML node wrappers; it holds the DOM Element given at construction and returns it
 * unchanged.
 */
package msh.app.lib.xml;

import org.w3c.dom.Element;

public abstract class AbstractNode implements IXmlNode {
    
    private final Element node;
    
    public AbstractNode(Element node) {
        this.node = node;
    }
    
    public Element getElement() {
        return node;
    }
}
