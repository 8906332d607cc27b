/*
 * Maps a DOM element to a typed requirement-node wrapper by tag name, compared ignoring case, for
 * ReqNodeParser to dispatch on.
 */
package msh.shared.xml.rootnode.autosetnode.autonode.reqnode;

import msh.app.lib.xml.IXmlNode;

import org.w3c.dom.Element;

public class ReqNodeChildFactory
{
    public static IXmlNode create (Element elem)
    {
        IXmlNode result = null;
        
        // Any other tag yields null, which ReqNodeParser.proceed ignores; for example SENDER
        // matches but senders does not.
        if (elem.getNodeName().compareToIgnoreCase ("sender") == 0)
            result = new ReqNodeSender (elem);
        else if (elem.getNodeName().compareToIgnoreCase ("recipient") == 0)
            result = new ReqNodeRecipient (elem);
        else if (elem.getNodeName().compareToIgnoreCase ("header") == 0)
            result = new ReqNodeHeader (elem);
        
        return result;
    }
}
