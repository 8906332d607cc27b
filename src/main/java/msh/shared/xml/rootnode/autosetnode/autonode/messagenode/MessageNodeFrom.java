/*
 * Wraps a DOM element for a from tag; MessageNodeParser reads its sender and delivery attributes
 * from it.
 */
package msh.shared.xml.rootnode.autosetnode.autonode.messagenode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class MessageNodeFrom implements IXmlNode
{
    private Element element;
    
    public MessageNodeFrom(Element elem)
    {
        this.element = elem;
    }
    
    public Element getElement()
    {
        return this.element;
    }
}
