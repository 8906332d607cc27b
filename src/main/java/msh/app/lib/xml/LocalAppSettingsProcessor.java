/*
 * Saves and loads the application's server list as an XML settings file whose directory and file
 * name come from the IEnvContext in the supplied context. save builds a fresh DOM with one server
 * element per descriptor, plus optional credentials and test children, and writes it indented,
 * replacing the file. load reads the file back into ServerDesc or ServerDescTest objects. Both
 * paths go through getFilePath, which also creates the settings directory. The string constants
 * are the element and attribute names shared by the writer and the reader, so renaming one stops
 * files already saved from being read.
 */
package msh.app.lib.xml;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import msh.app.lib.ServerDescTest;
import msh.lib.base.ServerDesc;
import msh.lib.base.ServerDescCollection;
import msh.lib.base.UserCredentials;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.helpers.MiscHelper;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IServerDescCollection;
import msh.lib.base.iface.IUserCredentials;
import msh.lib.base.iface.IVersionInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LocalAppSettingsProcessor {
    
    private static final String ID_ATTR = "id";
    private static final String TEST_NODE_NAME = "test";
    private static final String TEST_ATTR = "test";
    private static final String PASSWORD_ATTR = "password";
    private static final String LOGIN_ATTR = "login";
    private static final String CREDENTIALS_NODE_NAME = "credentials";
    private static final String ANON_ATTR = "anon";
    private static final String PORT_ATTR = "port";
    private static final String ADDRESS_ATTR = "address";
    private static final String SERVER_NODE_NAME = "server";
    private static final String SERVERS_NODE_NAME = "servers";
    private static final String CONNECTED_ATTR = "connected";
    
    /**
     * Source of the IEnvContext, which is looked up again on every save, load and path call.
     */
    private final IContext ctx;
    
    private static final String XML_BOOL_YES = "yes";
    private static final String XML_BOOL_NO = "no";
    
    public LocalAppSettingsProcessor(IContext ctx) {
        this.ctx = ctx;
    }
    
    public void save(IServerDescCollection servers) throws ParserConfigurationException,
            TransformerException {
        
        IEnvContext env = ctx.get(IEnvContext.class);
        
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.newDocument();
        
        // The root is named after the application: the name is lower-cased and every whitespace
        // character becomes a hyphen, so an app name of "Mail Tool" gives a root named mail-tool.
        // load ignores this name and looks only at the root's children.
        String rootName = env.getAppName().toLowerCase();
        rootName = rootName.replaceAll("\\s", "-");
        
        Element root = doc.createElement(rootName);
        
        IVersionInfo versionInfo = env.getAppVersion();
        root.setAttribute("version", versionInfo.toString());
        
        doc.appendChild(root);
        
        Element serversElem = doc.createElement(SERVERS_NODE_NAME);
        
        for (IServerDesc desc : servers) {
            
            Element serverElem = doc.createElement(SERVER_NODE_NAME);
            serverElem.setAttribute(ADDRESS_ATTR, desc.getAddress());
            // The port is written as a plain decimal number, so 25 becomes "25", which load reads
            // back with Integer.parseInt.
            serverElem.setAttribute(PORT_ATTR, String.format("%d", desc.getPort()));
            
            IUserCredentials credentials = desc.getUserCredentials();
            // A null credentials object is what marks a server anonymous; anon="yes" tells load to
            // build no credentials.
            serverElem.setAttribute(ANON_ATTR, credentials == null ? "yes" : "no");
            
            if (credentials != null) {
                
                Element credentialsElem = doc.createElement(CREDENTIALS_NODE_NAME);
                credentialsElem.setAttribute(LOGIN_ATTR, credentials.getLogin());
                credentialsElem.setAttribute(PASSWORD_ATTR, credentials.getPassword());
                
                serverElem.appendChild(credentialsElem);
            }
            
            // A ServerDescTest also carries an id, stored in a test child element so that load can
            // restore it instead of generating a new one.
            boolean isTest = desc instanceof ServerDescTest;
            if (isTest) {
                
                ServerDescTest tdesc = (ServerDescTest) desc;
                
                Element testElem = doc.createElement(TEST_NODE_NAME);
                testElem.setAttribute(ID_ATTR, tdesc.getId());
                
                serverElem.appendChild(testElem);
            }
            
            serverElem.setAttribute(TEST_ATTR, isTest ? "yes" : "no");
            
            // The custom value must be a Boolean connection flag or null: any other type makes
            // this cast throw ClassCastException. A null value leaves the connected attribute out,
            // and load reads that as not connected.
            Boolean isConnected = (Boolean) desc.getCustomValue();
            if (isConnected != null) {
                serverElem.setAttribute(CONNECTED_ATTR, isConnected ? "yes" : "no");
            }
            
            serversElem.appendChild(serverElem);
        }
        
        root.appendChild(serversElem);
        
        TransformerFactory trFactory = TransformerFactory.newInstance();
        Transformer tr = trFactory.newTransformer();
        
        tr.setOutputProperty(OutputKeys.INDENT, "yes");
        tr.setOutputProperty(OutputKeys.METHOD, "xml");
        // This Apache output property key sets the indent width to four spaces on transformers
        // that recognise it.
        tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        
        DOMSource source = new DOMSource(doc);
        File file = new File(getFilePath());
        StreamResult result = new StreamResult(file);
        
        tr.transform(source, result);
    }
    
    /**
     * Returns an empty collection, not null, when the settings file does not exist or its root has
     * no servers child element.
     */
    public IServerDescCollection load() throws ParserConfigurationException, SAXException,
            IOException {
        
        ServerDescCollection servers = new ServerDescCollection();
        File file = new File(getFilePath());
        if (!file.exists()) {
            return servers;
        }
        
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // the settings file never carries a DOCTYPE; refusing it blocks external entities
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(file);
        
        Element rootEl = doc.getDocumentElement();
        
        NodeList children = rootEl.getChildNodes();
        
        // Only the first servers element under the root is parsed; any later one is ignored.
        for (int index = 0; index < children.getLength(); index++) {
            
            Node child = children.item(index);
            if (!(child instanceof Element)) {
                continue;
            }
            
            Element serversElem = (Element) child;
            String serverNodeName = serversElem.getNodeName();
            if (StringHelper.equal(serverNodeName, SERVERS_NODE_NAME)) {
                return parseServerNodes(serversElem);
            }
        }
        
        return servers;
    }
    
    /**
     * Reads the server children in document order. A missing or non-numeric port attribute makes
     * Integer.parseInt throw NumberFormatException, which aborts the whole load. A boolean
     * attribute counts as true only when it is exactly "yes", so an absent attribute or any other
     * value means false.
     */
    private IServerDescCollection parseServerNodes(Element serverElements) {
        
        ServerDescCollection servers = new ServerDescCollection();
        
        NodeList children = serverElements.getChildNodes();
        
        for (int index = 0; index < children.getLength(); index++) {
            
            Node child = children.item(index);
            if (!(child instanceof Element)) {
                continue;
            }
            
            Element serverElement = (Element) child;
            String serverNodeName = serverElement.getNodeName();
            // The first element child that is not a server ends parsing and returns the servers
            // read so far; for the children server, note, server, only the first server is
            // returned.
            if (!StringHelper.equal(serverNodeName, SERVER_NODE_NAME)) {
                return servers;
            }
            
            String address = serverElement.getAttribute(ADDRESS_ATTR);
            String portAttr = serverElement.getAttribute(PORT_ATTR);
            int port = Integer.parseInt(portAttr);
            
            boolean isAnon = StringHelper.equal(serverElement.getAttribute(ANON_ATTR), "yes");
            boolean isTest = StringHelper.equal(serverElement.getAttribute(TEST_ATTR), "yes");
            
            // Fallback id for a test server whose entry has no test element.
            String id = MiscHelper.getGUID(12);
            // These empty defaults apply when a non-anonymous server has no credentials element;
            // such a server still gets a UserCredentials object.
            String login = "";
            String password = "";
            
            boolean isConnected = StringHelper.equal(serverElement.getAttribute(CONNECTED_ATTR),
                    "yes");
            
            NodeList serverChildNodes = serverElement.getChildNodes();
            for (int j = 0; j < serverChildNodes.getLength(); j++) {
                
                Node serverChildNode = serverChildNodes.item(j);
                if (!(serverChildNode instanceof Element)) {
                    continue;
                }
                
                Element serverChildElement = (Element) serverChildNode;
                String serverChildNodeName = serverChildElement.getNodeName();
                // A test or credentials child is read only when the matching flag on the server
                // element agrees; if a child repeats, the last one wins.
                if (StringHelper.equal(serverChildNodeName, TEST_NODE_NAME) && isTest) {
                    id = serverChildElement.getAttribute(ID_ATTR);
                } else
                    if (StringHelper.equal(serverChildNodeName, CREDENTIALS_NODE_NAME) && !isAnon) {
                        login = serverChildElement.getAttribute(LOGIN_ATTR);
                        password = serverChildElement.getAttribute(PASSWORD_ATTR);
                    }
            }
            
            IUserCredentials credentials = null;
            if (!isAnon) {
                credentials = new UserCredentials(login, password);
            }
            
            IServerDesc desc = null;
            if (isTest) {
                desc = new ServerDescTest(address, port, credentials, id, isConnected);
            } else {
                desc = new ServerDesc(address, port, credentials, isConnected);
            }
            
            servers.add(desc);
        }
        
        return servers;
    }
    
    /**
     * Builds the full settings file path and creates the settings directory if it is missing, as a
     * side effect of both save and load. Throws UnsupportedOperationException when the context
     * holds no IEnvContext.
     */
    private String getFilePath() {
        
        IEnvContext env = ctx.get(IEnvContext.class);
        if (env == null) {
            throw new UnsupportedOperationException("PROVIDE VALID IENVCONTEXT!");
        }
        
        String dir = env.getAppSettingsDirPath();
        
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        
        return FsUtils.combinePath(dir, env.getAppSettingsFileName());
    }
}
