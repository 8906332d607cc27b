/*
 * Parses a settings XML source into a DOM and hands each element child of the root, in document
 * order, to one RootNodeParser that keeps what it reads; getProgramSettings returns what that
 * parser holds, so it belongs after proceed.
 */
package msh.shared.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import msh.app.lib.xml.IXmlNode;
import msh.lib.base.iface.IContext;
import msh.shared.iface.IServerSettings;
import msh.shared.xml.rootnode.RootNodeChildFactory;
import msh.shared.xml.rootnode.RootNodeParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the settings document that XmlSettingsCreator writes: every element under the root goes
 * through RootNodeChildFactory to one RootNodeParser, which builds the settings.
 */
public class XmlSettingsParser {
    private final InputSource source;
    private final RootNodeParser parser;
    
    public XmlSettingsParser(IContext context, InputSource is){
        source = is;
        parser = new RootNodeParser(context);
    }
    
    public void proceed() throws Exception{
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Parsing finishes before any node reaches the parser, so malformed XML throws from here
        // and leaves the parser untouched.
        Document doc = builder.parse(source);
        
        NodeList list = doc.getDocumentElement().getChildNodes();
        for (int index = 0; index < list.getLength(); index++) {
            Node childNode = list.item(index);
            // Only element children pass: whitespace text and comments between them are skipped,
            // and nested elements are not walked here.
            if (childNode instanceof Element) {
                IXmlNode node = RootNodeChildFactory.create((Element) childNode);
                parser.proceed(node);
            }
        }
    }
    
    public IServerSettings getProgramSettings(){
        return parser.getProgramSettings();
    }
}
