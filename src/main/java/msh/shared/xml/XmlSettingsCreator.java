/*
 * Turns an IServerSettings object into one XML configuration document and writes it, indented and
 * UTF-8 encoded, to the Writer passed to the constructor. proceed builds a DOM tree in a fixed
 * order: four header comments, then the root element holding the server config, the LDAP settings,
 * one rule element per autoresponder and the access-control node, and finally serialises the tree.
 * Each rule's conditions and exceptions go through createRequirements, and its message body goes
 * through escapeNewLinesCharacters first. Booleans are written throughout as the strings "yes" and
 * "no".
 */
package msh.shared.xml;

import java.io.Writer;
import java.util.EnumSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import msh.app.lib.WeekDays;
import msh.app.lib.ac.iface.IAccessControl;
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.iface.AutoreplyDeliveryType;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.app.lib.xml.nodes.AccessControlNode;
import msh.app.lib.xml.nodes.ServerConfigXmlNode;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.shared.AutoresponderDesc;
import msh.shared.AutoresponderDescCollection;
import msh.shared.AutoresponseMessage;
import msh.shared.DateTimeRangeDesc;
import msh.shared.iface.ILDAPSettings;
import msh.shared.iface.IServerSettings;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Each instance is tied to one context and one output Writer. proceed can be called on it more
 * than once, and each call writes another complete document to the same Writer.
 */
public class XmlSettingsCreator {
    /**
     * The caller owns this Writer, and proceed never closes it, so the caller must flush and close
     * it after proceed returns.
     */
    private final Writer writer;
    /**
     * Passed only to ServerConfigXmlNode.createElement when the server config element is built.
     */
    private IContext context;
    
    public XmlSettingsCreator(IContext context, Writer w){
        this.context = context;
        writer = w;
    }
    
    /**
     * Builds the whole DOM tree in memory and writes it only at the end. If a getter throws or the
     * transformer fails, nothing from this DOM has been sent to the Writer before the exception
     * leaves the method.
     */
    public void proceed(IServerSettings programSettings) throws TransformerException, ParserConfigurationException{
        /* Make an XML Document (tree) representation */
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.newDocument();
        // comments
        doc.appendChild(doc.createComment(" *********************************************************************************************"));
        doc.appendChild(doc.createComment(" * After manual edit run /opt/msh-autoresponder/validate.sh script to validate config file.  *"));
        doc.appendChild(doc.createComment(" * If everything is OK, then restart msh-ar-settings-service daemon to apply changes.        *"));
        doc.appendChild(doc.createComment(" *********************************************************************************************"));
        
        // common .
        Element root = doc.createElement("msh-autoresponder");
        // The server config section comes first under the root, and its element is built by a
        // helper from this object's context.
        Element configElement = ServerConfigXmlNode.createElement(context, doc, programSettings.getServerConfig());
        root.appendChild(configElement);
        
        // ldap-conf.
        Element ldapConf = doc.createElement("ldap-conf");
        ILDAPSettings ldap = programSettings.getLDAPSettings();
        // LDAP fields are written as child elements that each carry a single value or enable
        // attribute, not as text content.
        ldapConf.setAttribute("enable", ldap.isEnable() ? "yes" : "no");
        Element serverName = doc.createElement("serverName");
        serverName.setAttribute("value", ldap.getServerName());
        ldapConf.appendChild(serverName);
        Element encryption = doc.createElement("encryption");
        encryption.setAttribute("value", ldap.getEncryptionType().toString());
        ldapConf.appendChild(encryption);
        Element port = doc.createElement("port");
        // The port is an int, so it is written in decimal, for example 389 becomes "389".
        port.setAttribute("value", Integer.toString(ldap.getPort()));
        ldapConf.appendChild(port);
        Element baseDN = doc.createElement("baseDN");
        baseDN.setAttribute("value", ldap.getBaseDN());
        ldapConf.appendChild(baseDN);
        Element anonConnection = doc.createElement("anonConnection");
        anonConnection.setAttribute("enable", ldap.isAnonConnection() ? "yes" : "no");
        ldapConf.appendChild(anonConnection);
        Element adminDN = doc.createElement("adminDN");
        adminDN.setAttribute("value", ldap.getAdminDN());
        ldapConf.appendChild(adminDN);
        Element pass = doc.createElement("password");
        pass.setAttribute("value", ldap.getPassword());
        ldapConf.appendChild(pass);
        root.appendChild(ldapConf);

        //  Autoresponders
        
        Element autoresponders = doc.createElement("ruleset");
        AutoresponderDescCollection collection = programSettings.getAutoresponders();
        // Rules are written in the order the collection iterates them, and each rule element's
        // children follow a fixed order: message, conditions, exceptions, time-range, loop, next,
        // forward.
        for (AutoresponderDesc desc : collection) {
            Element auto = doc.createElement("rule");
            auto.setAttribute("name", desc.getName());
            auto.setAttribute("active", desc.isActive() ? "yes" : "no");
            auto.setAttribute("id", desc.getId());
            AutoresponseMessage message = desc.getMessage();
            String subject = message.getSubject();
            String body = message.getBody();
            Element messageElem = doc.createElement("message");
            Element fromElem = doc.createElement("from");
            fromElem.setAttribute("defaultEmail", message.getDefaultSenderEmail());
            fromElem.setAttribute("defaultAlways", message.isAlwaysSendFromDefaultEmail() ? "yes" : "no");
            // This is "yes" only when the delivery type is SendSingle, and every other delivery
            // type is written as "no".
            fromElem.setAttribute("singleResponse", message.getDeliveryType() == AutoreplyDeliveryType.SendSingle ? "yes" : "no");
            fromElem.setAttribute("singleEmail", message.getSingleDeliveryEmail());
            messageElem.appendChild(fromElem);
            auto.appendChild(messageElem);
            messageElem.setAttribute("subject", subject);
            Element messageBodyElem = doc.createElement("body");
            // The body is stored as text content, not as an attribute. Each LF becomes the two
            // characters backslash and n, so "Hi\nBye" is stored as Hi\nBye on a single line. A CR
            // is left as it is.
            messageBodyElem.setTextContent(escapeNewLinesCharacters(body));
            messageElem.appendChild(messageBodyElem);
            Element headersElem = doc.createElement("headers");
            IMimeHeaderCollection headers = message.getHeaders();
            // Headers keep the collection's order, and an empty collection still produces an empty
            // headers element.
            for(IMimeHeader header : headers){
                Element headerElem = doc.createElement("header");
                headerElem.setAttribute("name", header.getName());
                headerElem.setAttribute("value", header.getValue());
               
                headersElem.appendChild(headerElem);
            }
            messageElem.appendChild(headersElem);
            // conditions
            IReqDescCollection reqConditions = desc.getConditions();
            // A null collection gives null here, so the element is left out. An empty collection
            // still gives an element that carries only its type attribute.
            Element conditionsReqElem = createRequirements(doc, reqConditions, "conditions");
            if( conditionsReqElem != null){
                auto.appendChild(conditionsReqElem);
            }
            
            // exceptions
            IReqDescCollection reqExceptions = desc.getExceptions();
            Element exceptionsReqElem = createRequirements(doc, reqExceptions, "exceptions");
            if( exceptionsReqElem != null){
                auto.appendChild(exceptionsReqElem);
            }
            
            // time-range - optional
            Element timeRangeElem = doc.createElement("time-range");
            DateTimeRangeDesc timeRange = desc.getDateTimeRange();
            // The whole time-range element is written only when a range object exists. Inside it,
            // the from and to attributes are each added only when their date is non-null.
            if( timeRange != null){
                timeRangeElem.setAttribute("active", timeRange.isTimeRangeEnabled() ? "yes" : "no");
                
                if(timeRange.getDateFrom() != null){
                    // Dates are written month first with a zero-padded month and day and a
                    // four-digit year.
                    String strFrom = DateHelper.getDateFormat(timeRange.getDateFrom(), "MM/dd/yyyy");
                    timeRangeElem.setAttribute("from", strFrom);
                }
                
                if(timeRange.getDateTo() != null){
                    String strTo = DateHelper.getDateFormat(timeRange.getDateTo(), "MM/dd/yyyy");
                    timeRangeElem.setAttribute("to", strTo);
                }
                
                timeRangeElem.setAttribute("allday", timeRange.isAllDay() ? "yes" : "no");
                // The hours use a 24-hour clock, so half past two in the afternoon becomes
                // "14:30". Unlike the dates, the hours are formatted without a null check.
                String hourFrom = DateHelper.getDateFormat(timeRange.getHourFrom(), "HH:mm");
                timeRangeElem.setAttribute("hfrom", hourFrom);
                String hourTo = DateHelper.getDateFormat(timeRange.getHourTo(), "HH:mm");
                timeRangeElem.setAttribute("hto", hourTo);
                // Only the DAILY pattern writes a list of days. Every other pattern value writes
                // the literal "no".
                switch( timeRange.getPattern() ){
                    case DAILY:
                        StringBuilder days = new StringBuilder();
                        EnumSet<WeekDays> weekDays = timeRange.getWeekDays();
                        // Days are appended in a fixed Sunday-to-Saturday order, whatever order
                        // the set was built in, and each day is followed by a comma. For example,
                        // Monday and Friday build "monday,friday," before the trimRight call. An
                        // empty set builds an empty string.
                        if(weekDays.contains(WeekDays.SUNDAY))
                            days.append("sunday,");
                        
                        if(weekDays.contains(WeekDays.MONDAY))
                            days.append("monday,");
                        
                        if(weekDays.contains(WeekDays.TUESDAY))
                            days.append("tuesday,");
                        
                        if(weekDays.contains(WeekDays.WEDNESDAY))
                            days.append("wednesday,");
                        
                        if(weekDays.contains(WeekDays.THURSDAY))
                            days.append("thursday,");
                        
                        if(weekDays.contains(WeekDays.FRIDAY))
                            days.append("friday,");
                        
                        if(weekDays.contains(WeekDays.SATURDAY))
                            days.append("saturday,");
                        
                        timeRangeElem.setAttribute("pattern", StringHelper.trimRight(days.toString(), ","));
                        break;
                    default:
                        timeRangeElem.setAttribute("pattern", "no");
                        break;
                }
                
                auto.appendChild(timeRangeElem);
            }// end timerange

            
            // loop protection - optional
            Element loopElem = doc.createElement("loop");
            // getProtection is called once for each attribute instead of being held in a local, so
            // it must return the same object on every call.
            if( desc.getProtection() != null){
                loopElem.setAttribute("active", desc.getProtection().isActive() ? "yes" : "no");
                // The max and interval values are written as decimal integers formatted with %d.
                loopElem.setAttribute("max", String.format("%d", desc.getProtection().getMaxValue()));
                loopElem.setAttribute("interval",  String.format("%d",desc.getProtection().getIntervalValue()));
                loopElem.setAttribute("per",  desc.getProtection().getPer().toString());
                auto.appendChild(loopElem);
            }
            
            // action next - optional
            Element nextElem = doc.createElement("next");
            NextActionDesc nextRule = desc.getNextRule();
            if( nextRule != null){
                // The two flags are independent, so both, either or neither may be "yes".
                nextElem.setAttribute("isApplied", nextRule.isIfApplied() ? "yes" : "no");
                nextElem.setAttribute("isNotApplied", nextRule.isIfNotApplied() ? "yes" : "no");
                auto.appendChild(nextElem);
            }
            
            // forward
            Element forwardElem = doc.createElement("forward");
            // The forward element is optional, like loop and next, and is appended only when a
            // forward description exists.
            if( desc.getForward() != null){
                forwardElem.setAttribute("active", desc.getForward().isEnable() ? "yes" : "no");
                forwardElem.setAttribute("to",  desc.getForward().getToAddress());
                forwardElem.setAttribute("subject", desc.getForward().getSubject());
                auto.appendChild(forwardElem);
            }
            // The rule is attached to the ruleset only after all its optional children have been
            // added.
            autoresponders.appendChild(auto);
        }// for
        
        root.appendChild(autoresponders);

        // access control
        IAccessControl ac = programSettings.getAccessControl();
        // Access control comes last, so it is the final child of the root element.
        root.appendChild(AccessControlNode.createElement(doc, ac));
        
        // The root is appended after the comments, which keeps the header comments ahead of it in
        // document order.
        doc.appendChild(root);
        /* Output document */

        TransformerFactory trFactory = TransformerFactory.newInstance();
        Transformer tr = trFactory.newTransformer();
        /* The output transformer is configured for line breaks,
         indentation and UTF-8 encoding. */
        tr.setOutputProperty(OutputKeys.INDENT, "yes");
        tr.setOutputProperty(OutputKeys.METHOD, "xml");
        // This key belongs to the JDK's built-in Xalan-based transformer and sets four-space
        // indentation. INDENT set to "yes" alone does not fix the width.
        tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

        /* The DOM tree is written to the writer given in the constructor. */
        DOMSource source = new DOMSource(doc);
        // Serialisation happens only here. Everything built above is written in one pass to the
        // constructor's Writer.
        tr.transform(source, new StreamResult(writer));
    }

    /**
     * A null body is returned as null, which leaves the body element empty. The replacement string
     * "\\\\n" in Java source is the regex replacement \\n, which emits one literal backslash
     * followed by n.
     */
    private String escapeNewLinesCharacters(String body) {
        if( body == null )
            return body;
        
        body = body.replaceAll("\n", "\\\\n");
        
        return body;
    }

    /**
     * Returns null only when the collection itself is null, and the caller uses that to leave the
     * section out entirely. The name argument becomes the element tag, "conditions" or
     * "exceptions".
     */
    private Element createRequirements(Document doc, IReqDescCollection requirements, String name) {
        if( requirements == null ){
            return null;
        }
        
        Element result = doc.createElement(name);
        // add rule type
        result.setAttribute("type", requirements.getConditionState().toString());
        
        // The instanceof checks decide the child tag. Sender gives "sender", recipient gives
        // "recipient" and header gives "header".
        for( IReqDesc req : requirements){
            Element elReq = null;
            if( req instanceof MessageSenderReqDesc ){
                elReq = doc.createElement("sender");
                MessageSenderReqDesc sender = (MessageSenderReqDesc)req;
                elReq.setAttribute("email", sender.getEmail());
            }else if( req instanceof MessageRecipientReqDesc ){
                elReq = doc.createElement("recipient");
                MessageRecipientReqDesc recip = (MessageRecipientReqDesc)req;
                elReq.setAttribute("email", recip.getEmailAddress());
                // The search field enum is converted through its own static helper rather than
                // toString.
                elReq.setAttribute("search",MessageRecipientReqDesc.EnumRecipientFieldToBareString(recip.getRecipSearchField()));
            }else if( req instanceof MessageHeaderReqDesc ){
                elReq = doc.createElement("header");
                MessageHeaderReqDesc xheader = (MessageHeaderReqDesc)req;
                elReq.setAttribute("name", xheader.getName());
                Element haveWithValue = null;
                // Each header requirement type produces one child element. For example, present
                // gives an empty "have", and withValue gives "haveValue" carrying the value. A
                // type not listed among these four cases leaves the header element with only its
                // name.
                switch(xheader.getType()){
                    case present:
                        elReq.appendChild(doc.createElement("have"));
                        break;
                    case withValue:
                        haveWithValue = doc.createElement("haveValue");
                        haveWithValue.setAttribute("value", xheader.getValue());
                        elReq.appendChild(haveWithValue);
                        break;
                    case notPresent:
                        elReq.appendChild(doc.createElement("notHave"));
                        break;
                    // The withoutValue case writes a "withoutValue" child element that carries the
                    // value.
                    case withoutValue:
                        Element haveWithoutValue = doc.createElement("withoutValue");
                        haveWithoutValue.setAttribute("value", xheader.getValue());
                        elReq.appendChild(haveWithoutValue);
                        break;
                }
            }
            
            // Requirement kinds other than the three checked leave elReq null and are skipped, so
            // they are silently dropped from the output instead of causing an error.
            if( elReq == null ){
                continue;
            }
            
            // add to result
            result.appendChild(elReq);
        }
        
        return result;
    }
}
