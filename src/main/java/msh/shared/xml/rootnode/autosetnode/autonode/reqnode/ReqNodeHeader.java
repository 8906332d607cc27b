/*
 * Wraps a DOM element for a header requirement; ReqNodeParser reads its name and first condition
 * child.
 */
package msh.shared.xml.rootnode.autosetnode.autonode.reqnode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class ReqNodeHeader implements IXmlNode
{
    private Element element;
    
    public ReqNodeHeader(Element elem)
    {
        this.element = elem;
    }
    
    public Element getElement()
    {
        return this.element;
    }
}
