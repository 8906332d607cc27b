/*
 * Builds one AutoresponseMessage from message-section nodes handed in one at a time through
 * proceed. The constructor looks up the parse methods once, and each proceed call dispatches the
 * node by its class to the matching parse overload, which writes its part of the shared message.
 * Calls may come in any order, and a repeated node type overwrites what the earlier one set.
 * getMessage returns the same instance that all calls have filled.
 */
package msh.shared.xml.rootnode.autosetnode.autonode.messagenode;

import msh.app.lib.MimeHeader;
import msh.app.lib.MimeHeaderCollection;
import msh.app.lib.iface.AutoreplyDeliveryType;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.xml.IXmlNode;
import msh.lib.base.dispatcher.MultiMethodEx;
import msh.lib.base.helpers.StringHelper;
import msh.shared.AutoresponseMessage;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessageNodeParser
{
    private AutoresponseMessage message = new AutoresponseMessage();
    private MultiMethodEx multiMethod;
    
    public MessageNodeParser()
    {
        this.multiMethod = MultiMethodEx.getMultiMethod (getClass(), "parse");
    }
    
    public void proceed (IXmlNode node)
    {
        try
        {
            if (node == null)
                return;
            
            // Failures here are printed and swallowed, so the message keeps whatever earlier calls
            // set.
            multiMethod.invoke (this, node);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    private void parse (MessageNodeBody body)
    {
        // getTextContent joins the text of all descendants, so any nested markup inside body
        // contributes only its text.
        String content = body.getElement().getTextContent();

        this.message.setBody (
                revertEscapedNewLineCharacters (
                                content.trim()
                )
        );
    }
    
    /**
     * Builds a fresh collection on each call, replacing any headers set before rather than merging
     * with them.
     */
    private void parse (MessageNodeHeaders node)
    {
        IMimeHeaderCollection headers = new MimeHeaderCollection();
        
        NodeList list = node.getElement().getChildNodes();
        for (int index = 0; index < list.getLength(); ++index)
        {
            Node childNode = list.item (index);
            // Only direct element children named header count; text, comments and other tags are
            // skipped, and a missing name or value attribute reads as an empty string.
            if (childNode instanceof Element)
            {
                Element elem = (Element) childNode;
                
                if (StringHelper.equal (elem.getNodeName(), "header"))
                {
                    String name = elem.getAttribute ("name");
                    String value = elem.getAttribute ("value");
                
                    headers.add (new MimeHeader (name, value));
                }
            }
        }
        
        this.message.setHeaders (headers);
    }
    
    private String revertEscapedNewLineCharacters(String trim)
    {
        if (trim == null)
            return trim;
        
        // Order matters: real line breaks become spaces first, then each backslash followed by n
        // becomes a line break; if swapped, the new breaks would be flattened too. Example: Hi, a
        // line break, there, backslash-n, Bye becomes Hi there, a line break, Bye.
        trim = trim.replaceAll ("\n", " ");
        trim = trim.replaceAll ("\\\\n", "\n");
        
        return trim;
    }
    
    private void parse (MessageNodeFrom from)
    {
        String alwaysEmailStr = from.getElement().getAttribute ("defaultEmail");
        String alwaysDefaultBool = from.getElement().getAttribute ("defaultAlways");
        String singleResponseBool = from.getElement().getAttribute ("singleResponse");
        String singleEmailStr = from.getElement().getAttribute ("singleEmail");
        
        boolean alwaysDefault = false;
        // Only the exact value yes enables each flag; any other value, or an absent attribute,
        // leaves it false.
        if (StringHelper.equal (alwaysDefaultBool, "yes"))
            alwaysDefault = true;
        
        boolean singleResponse = false;
        if (StringHelper.equal (singleResponseBool, "yes"))
            singleResponse = true;
        
        this.message.setDefaultSenderEmail (alwaysEmailStr);
        this.message.setAlwaysSendFromDefaultEmail (alwaysDefault);
        this.message.setDeliveryType (singleResponse ? AutoreplyDeliveryType.SendSingle : AutoreplyDeliveryType.SendForEachRecipient);
        this.message.setSingleDeliveryEmail (singleEmailStr);
    }
    
    public AutoresponseMessage getMessage()
    {
        return this.message;
    }
}
