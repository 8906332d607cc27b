/*
 * Maps action descriptor classes to IActionDescXml handlers, which subclasses register through
 * add, and uses that map in both directions. parse reads the element children of a parent into an
 * action collection, matching each child to a handler by node name. createElement writes a
 * collection out under a new actions element, choosing each handler by the descriptor's class.
 */
package msh.app.lib.xml;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import msh.app.lib.action.desc.ActionDescCollection;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.xml.iface.IActionDescXml;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ActionDescXmlProcessorBase {
    
    private Map<Class<?>, IActionDescXml> collection = new HashMap<Class<?>, IActionDescXml>();
    
    /**
     * A later registration for the same class replaces the earlier handler.
     */
    protected void add(Class<?> cc, IActionDescXml xml) {
        collection.put(cc, xml);
    }
    
    public IActionDescCollection parse(Element parentElement) {
        
        IActionDescCollection actions = new ActionDescCollection();
        Set<Class<?>> keySet = collection.keySet();
        
        for (int index = 0; index < parentElement.getChildNodes().getLength(); index++) {
            
            if (parentElement.getChildNodes().item(index).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            
            Element element = (Element) parentElement.getChildNodes().item(index);
            
            // Every handler whose node name equals the element's name is tried, so two handlers
            // sharing a name would add two descriptors for one element, in HashMap order.
            for (Class<?> key : keySet) {
                
                IActionDescXml xml = collection.get(key);
                if (!StringHelper.equal(element.getNodeName(), xml.getNodeName())) {
                    continue;
                }
                
                IActionDesc desc = xml.parse(element);
                if (desc == null) {
                    continue;
                }
                
                actions.add(desc);
            }
        }
        
        return actions;
    }
    
    public Element createElement(Document doc, IActionDescCollection actions) throws Exception {
        
        Element actionsNode = doc.createElement("actions");
        for (IActionDesc at : actions) {
            
            // Lookup is by exact runtime class, so a subclass of a registered class is skipped, as
            // is any descriptor whose handler returns null.
            IActionDescXml actionDescXml = collection.get(at.getClass());
            if (actionDescXml == null) {
                continue;
            }
            
            Element el = actionDescXml.createElement(doc, at);
            if (el == null) {
                continue;
            }
            
            actionsNode.appendChild(el);
        }
        
        return actionsNode;
    }
}
