/*
 * Converts requirement descriptors to and from XML through a registry: subclasses register one
 * IReqDescXml handler per descriptor class with add. parse turns the element children of a parent
 * into a ReqDescCollection. createElement writes a collection back under an element whose name the
 * caller chooses. The parent's type attribute carries the collection's any-or-all condition in
 * both directions.
 */
package msh.app.lib.xml;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.app.lib.xml.iface.IReqDescXml;
import msh.lib.base.helpers.StringHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ReqDescXmlProcessorBase {
  
  private static final String REQUIREMENT_TYPE_ATTR = "type";
  
  private Map<Class<?>, IReqDescXml> collection = new HashMap<Class<?>, IReqDescXml>();
  
  protected void add(Class<?> clazz, IReqDescXml xml) {
    collection.put(clazz, xml);
  }
  
  public IReqDescCollection parse(Element parentElement, AnyOrAllType def) {
    
    ReqDescCollection reqs = new ReqDescCollection();
    Set<Class<?>> keySet = collection.keySet();
    
    String typeStr = parentElement.getAttribute(REQUIREMENT_TYPE_ATTR);
    // The type attribute text and the caller's default def are passed to AnyOrAllType.fromString,
    // which sets whether any or all of the requirements must hold.
    reqs.setConditionState(AnyOrAllType.fromString(typeStr, def));
    
    for (int index = 0; index < parentElement.getChildNodes().getLength(); index++) {
      
      if (parentElement.getChildNodes().item(index).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      
      Element element = (Element) parentElement.getChildNodes().item(index);
      
      // Each handler whose node name matches is tried, so one element can yield more than one
      // descriptor; a handler that returns null adds nothing.
      for (Class<?> key : keySet) {
        
        IReqDescXml xml = collection.get(key);
        if (!StringHelper.equal(element.getNodeName(), xml.getNodeName())) {
          continue;
        }
        
        IReqDesc desc = xml.parse(element);
        if (desc == null) {
          continue;
        }
        
        reqs.add(desc);
      }
    }
    
    return reqs;
  }
  
  public Element createElement(Document doc, IReqDescCollection reqs, String nodeName) {
    
    Element node = doc.createElement(nodeName);
    
    // When a subclass turns this off, the written element has no type attribute, so a later parse
    // finds no type text to read.
    if (isRequirementTypeAvailable()) {
      node.setAttribute(REQUIREMENT_TYPE_ATTR, reqs.getConditionState().toString());
    }
    
    for (IReqDesc desc : reqs) {
      
      // Lookup is by exact class, so descriptors of unregistered classes, including subclasses of
      // registered ones, are left out of the output.
      IReqDescXml xml = collection.get(desc.getClass());
      if (xml == null) {
        continue;
      }
      
      Element el = xml.createElement(doc, desc);
      if (el == null) {
        continue;
      }
      
      node.appendChild(el);
    }
    
    return node;
  }
  
  /**
   * Hook for subclasses: overriding it to return false leaves the type attribute out when writing.
   */
  protected boolean isRequirementTypeAvailable() {
    return true;
  }
  
}
