/*
 * Sends one plain-text automatic reply for each entry in a RulesResults. It loops over every rule
 * name and, under it, every sender key. For each reply it builds a mail Session from the optional
 * mailsession.properties in the settings directory. It addresses the reply from that sender key to
 * the single From participant of the incoming IMessage and fills subject and body from the rule's
 * AutoresponseMessage, with $SUBJECT replaced. It then adds the marker and custom headers and
 * hands the message to Transport. The IContext supplies IEnvContext and ILogger, looked up again
 * at each use.
 */
package msh.shared.sender;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Set;
import java.util.regex.Matcher;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import msh.app.lib.MessageHelper;
import msh.app.lib.ParticipantType;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IParticipantCollection;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.shared.AutoresponseMessage;
import msh.shared.finder.AutoresponseResult;
import msh.shared.finder.AutoresponseResults;
import msh.shared.finder.RulesResults;
import msh.shared.xml.XML;

/**
 * Autoresponder sends automatically message
 * for the matched {@link AutoresponseResult}s.
 * 
 *
 */
public class AutoresponderSender {
   /**
    * Incoming message: its From participants give the reply's recipient, and its subject fills
    * $SUBJECT.
    */
   private IMessage thisMessage;
   /**
    * Looked up for IEnvContext and ILogger each time they are needed, so either may be absent; a
    * missing logger only silences logging.
    */
   private IContext context=null;
   /**
    * Maps each rule name to AutoresponseResults, which in turn maps a sender key to one result;
    * every such pair yields at most one reply.
    */
   private RulesResults thisAutoResult;
   
   /**
    * @param autoResult Results
    */
   public AutoresponderSender(IContext thisContext, IMessage theMessage, RulesResults autoResult) {
      this.thisMessage=theMessage;
      context=thisContext;
      this.thisAutoResult=autoResult;
   }

   /**
    * Send automatic response.
    * 
    * @throws MessagingException
    */
   public void proceed() throws MessagingException {
      info("SENDING AUTO REPLIES...");
      // Outer loop over rule names, inner loop over sender keys, so two rules that both hold the
      // same sender key produce two separate replies.
      Set<String> rulesset=thisAutoResult.keySet();
      for (String rulename : rulesset) {
         AutoresponseResults autoresponseResults = thisAutoResult.get(rulename);
         Set<String> keySet = autoresponseResults.keySet();
         for (String sender : keySet) {
            AutoresponseResult result = autoresponseResults.get(sender);
            info(String.format("From rule: '%s'", result.getRuleName()));
            
            // A fresh Properties object per reply, so the settings file is read again for every
            // message sent.
            java.util.Properties properties = new java.util.Properties();
            
         // loading properties from mailsession file
         try {
            IEnvContext env=context.get(IEnvContext.class);
            // Without IEnvContext the file is skipped and the session gets empty properties, but
            // the later IEnvContext check then ends the whole call anyway.
            if(env!=null){
               java.io.File mailsession=Paths.get(env.getAppSettingsDirPath(), "mailsession.properties").toFile();
               // A missing file is not an error; the session is then built from empty properties.
               if(mailsession.exists()){
                  try (InputStream input = new FileInputStream(mailsession)) {
                      // load properties from file
                      properties.load(input);
                  
                      // Only the names of the loaded properties are logged, so credentials the file
                      // holds stay out of the log.
                      Enumeration<Object> keys = properties.keys();
                      while (keys.hasMoreElements()) {
                         String key = (String)keys.nextElement();
                         info(String.format("Property: %s", key));
                      }
                  }
               }
            }
         } catch (java.io.FileNotFoundException ex) {
            // Read errors are only logged; the reply is still attempted with whatever properties
            // were loaded before the failure.
            exception(ex);
         } catch (IOException ex) {
            exception(ex);
         }

            // getInstance builds a new Session for each reply instead of sharing a process-wide
            // default, and no Authenticator is supplied.
            Session mailSession = Session.getInstance(properties, null);


            MimeMessage message = new MimeMessage(mailSession);
            
            IParticipantCollection senders = MessageHelper.getMimeParticipants(thisMessage,ParticipantType.From);
            
            // Exactly one From participant is required so the recipient is unambiguous; with zero,
            // or two or more, this sender key gets no reply and the loop moves on.
            if(senders.size()!=1){
               info("No or too many senders. Skipping sending.");
               continue;
            }
            
            // Checked for each reply; a missing IEnvContext throws an unchecked exception that
            // ends proceed, so replies not yet sent are dropped.
            IEnvContext env=context.get(IEnvContext.class);
              if(env==null){
                 throw new UnsupportedOperationException("PROVIDE VALID IENVCONTEXT");
              }
            
            info(String.format("Set header 'From: %s'",sender));
            properties.put("mail.from", sender);
            message.setHeader("From", sender);
            
            // getAt(0) is the only participant, as the count check above ensures.
            String to=senders.getAt(0).getEmailAddress().getValue();
            
            info(String.format("Set header 'To: %s'", to));
            message.setRecipients(Message.RecipientType.TO,to);
            
            // The current date is logged in the time-range pattern from XML, and the header below
            // takes the same Date from the env clock.
            info(String.format("Set sent date: '%s'", DateHelper.getDateFormat(env.getCurrentDate(), XML.AUTO_TIME_RANGE_DATE_FORMAT)));
            message.setSentDate(env.getCurrentDate());
            
            AutoresponseMessage msg=result.getAutoMessage();
            String subject=msg.getSubject();
            info("Replacing variable $SUBJECT (if any) in subject.");
            // With no original subject, $SUBJECT is replaced by an empty string.
            subject = replaceOriginalSubject(subject,MessageHelper.getSubject(thisMessage));

            info(String.format("Set subject: '%s'", subject));
            message.setSubject(subject,"UTF-8");
            
            String msgBody=msg.getBody();
            info("Replacing variable $SUBJECT (if any) in body.");
            // Same $SUBJECT replacement as the subject, again using the incoming subject.
            msgBody = replaceOriginalSubject(msgBody,MessageHelper.getSubject(thisMessage));
 
            info(String.format("Body length: '%d'",msgBody.length()));
            message.setHeader("Content-Type", "text/plain; charset=utf-8");
            message.setText(msgBody,"UTF-8");
            
            info(String.format("Add header '%s: %s'", "X-MSH-AR-Type", "auto-response"));
            // Marker header on every reply, added before the rule's custom headers; since
            // addHeader appends, a custom header of the same name adds a second line.
            message.addHeader("X-MSH-AR-Type", "auto-response");
            
            for (IMimeHeader header : msg.getHeaders()) {
               // Each custom header is added on its own, so one rejected by addHeader is logged
               // and skipped while the rest are still added.
               try {
                  info(String.format("Add custom header '%s: %s'",header.getName(),header.getValue()));
                  message.addHeader(header.getName(), header.getValue());
               } catch (Exception e) {
                  exception(e);
               }
            }

            // saveChanges brings the generated MIME headers in line with the subject, text and
            // headers set above.
            message.saveChanges();
            
            
            
            info("Now sending...");
            // A MessagingException here leaves proceed at once, so the remaining rules and sender
            // keys get no reply.
            Transport.send(message);
            info("OK.");
         }
      }
      

   }

   /**
    * @return Subject with replaced legacy subject.
    */
   private String replaceOriginalSubject(String msgBody,String original) {
      // the original subject is inserted literally, '$' and '\' are not group references
      return msgBody.replaceAll("\\$SUBJECT", original == null ? "" : Matcher.quoteReplacement(original));   
   }

   /**
    * Messages reach the context's ILogger when one is registered and are silently dropped
    * otherwise.
    */
   private void info(String info) {
      ILogger logger = context.get(ILogger.class);
      if(logger==null)
         return;
      logger.info(info);
   }
   
   /**
    * Same lookup as info; exceptions are only reported, never rethrown, so the caller carries on
    * after logging.
    */
   private void exception(Exception ex) {
      ILogger logger = context.get(ILogger.class);
      if(logger==null)
         return;
      logger.exception(ex);
   }
}
