/*
 * Collects requirement descriptions for sender, recipient and header conditions into one
 * ReqDescCollection, whose any-or-all mode is fixed by the constructor argument. Each proceed call
 * dispatches a node by its class to the matching parse overload, which appends one description.
 * Descriptions are added in call order and nothing is deduplicated. getCollection returns the same
 * collection that all calls fill.
 */
package msh.shared.xml.rootnode.autosetnode.autonode.reqnode;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.HeaderConditionType;
import msh.app.lib.ParticipantType;
import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.app.lib.xml.IXmlNode;
import msh.lib.base.dispatcher.MultiMethodEx;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReqNodeParser
{
    private ReqDescCollection collection = new ReqDescCollection();
    private MultiMethodEx multiMethod;

    public ReqNodeParser (AnyOrAllType type)
    {
        this.collection.setConditionState (type);
        
        this.multiMethod = MultiMethodEx.getMultiMethod (getClass(), "parse");
    }
    
    public void proceed (IXmlNode node)
    {
        try
        {
            if (node == null)
                return;
            
            // Unknown node types and handler failures are printed and dropped, so the collection
            // lacks that requirement.
            multiMethod.invoke (this, node);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    private void parse (ReqNodeSender sender)
    {
        String email = sender.getElement().getAttribute ("email");
        this.collection.add (new MessageSenderReqDesc (email));
    }
    
    private void parse (ReqNodeRecipient recip)
    {
        String email = recip.getElement().getAttribute ("email");
        String searchXml = recip.getElement().getAttribute ("search");
        // The raw search attribute, empty when absent, is handed to MessageRecipientReqDesc for
        // conversion to the participant field.
        ParticipantType field = MessageRecipientReqDesc.EnumRecipientFieldFromBareString (searchXml);
        
        this.collection.add (new MessageRecipientReqDesc (email, field));
    }
    
    private void parse (ReqNodeHeader header)
    {
        String name = header.getElement().getAttribute ("name");
        String value = "";
        
        // These defaults stand when header has no element child: a presence test with an empty
        // value.
        HeaderConditionType match = HeaderConditionType.present;
        
        NodeList children = header.getElement().getChildNodes();
        for (int index = 0; index < children.getLength(); ++index)
        {
            Node node = children.item (index);
            if (node instanceof Element == false)
                continue;
            
            Element haveElement = (Element) node;
            String haveName = haveElement.getNodeName();
            
            // have and notHave leave value empty; the two value forms read it from the child's
            // value attribute.
            if (StringHelper.equal (haveName, "have"))
                match = HeaderConditionType.present;
            else if (StringHelper.equal (haveName, "notHave"))
                match = HeaderConditionType.notPresent;
            else if (StringHelper.equal (haveName, "haveValue"))
            {
                value = haveElement.getAttribute ("value");
                match = HeaderConditionType.withValue;
            }
            else if (StringHelper.equal (haveName, "withoutValue"))
            {
                value = haveElement.getAttribute ("value");
                match = HeaderConditionType.withoutValue;
            }
            
            // Only the first element child decides the condition: the loop breaks after it even
            // when its name matches none of the four, which keeps the presence default. Example: a
            // header named X-Flag holding notHave then have gives notPresent, X-Flag, and an empty
            // value.
            break;
        }
        
        this.collection.add (new MessageHeaderReqDesc (match, name, value));
    }
    
    public IReqDescCollection getCollection()
    {
        return this.collection;
    }
}
