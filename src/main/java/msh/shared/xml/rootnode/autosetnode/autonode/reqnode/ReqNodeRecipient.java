/*
 * Wraps a DOM element for a recipient requirement; ReqNodeParser reads its email and search
 * attributes.
 */
package msh.shared.xml.rootnode.autosetnode.autonode.reqnode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class ReqNodeRecipient implements IXmlNode
{
    private Element element;
    
    public ReqNodeRecipient(Element elem)
    {
        this.element = elem;
    }
    
    public Element getElement()
    {
        return this.element;
    }
}
