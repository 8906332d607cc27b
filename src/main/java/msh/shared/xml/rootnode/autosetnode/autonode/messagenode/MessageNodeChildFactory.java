/*
 * Maps a DOM element to a typed message-node wrapper by its tag name, so MessageNodeParser can
 * pick a handler by class.
 */
package msh.shared.xml.rootnode.autosetnode.autonode.messagenode;

import msh.app.lib.xml.IXmlNode;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Element;

public class MessageNodeChildFactory
{
    public static IXmlNode create (Element elem)
    {
        IXmlNode result = null;
        
        String tag = elem.getNodeName();
        // Unrecognised tag names fall through and yield null, which MessageNodeParser.proceed
        // ignores without error.
        if (StringHelper.equal (tag, "body"))
            result = new MessageNodeBody (elem);
        else if (StringHelper.equal (tag, "from"))
            result = new MessageNodeFrom (elem);
        else if (StringHelper.equal (tag, "headers"))
            return new MessageNodeHeaders (elem);
        
        return result;
    }
}
