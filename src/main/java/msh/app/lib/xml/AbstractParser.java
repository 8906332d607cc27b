package msh.app.lib.xml;

import java.lang.reflect.InvocationTargetException;

import msh.lib.base.dispatcher.MultiMethod;

/**
 * Subclasses add proceed overloads per concrete node type; the overload is picked by name, so they
 * must keep the name "proceed".
 */
public abstract class AbstractParser {
  
  public void proceed(IXmlNode node) throws IllegalArgumentException, NoSuchMethodException,
      IllegalAccessException, InvocationTargetException {
    
    // A null node is ignored rather than dispatched.
    if (node == null) {
      return;
    }
    
    // dispatches to the subclass's proceed overload matching the runtime type of node
    MultiMethod mm = MultiMethod.getMultiMethod(getClass(), "proceed");
    mm.invoke(this, node);
  }
}
