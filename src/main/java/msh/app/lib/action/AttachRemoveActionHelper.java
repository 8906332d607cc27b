package msh.app.lib.action;

import java.io.ByteArrayOutputStream;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import msh.app.lib.Message;
import msh.app.lib.MessageHelper;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMessage;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

import org.apache.commons.io.IOUtils;

/**
 * Helper do usuwania plików z wiadomości.
 */
public abstract class AttachRemoveActionHelper {

    /**
     * The original message supplies the attachment count; all MIME edits are made on the parsed
     * copy of the modified message.
     */
    private IMessage message;
    private Message modified;
    private ILogger logger;

    /**
     * Konstruktor.
     *
     * @param ctx           Kontekst.
     * @param message       Wiadomość.
     * @param modified      Kopia wiadomości, w której wykonywane będą akcje.
     */
    public AttachRemoveActionHelper(IContext ctx, IMessage message, Message modified) {
        // Pobierz logger
        this.logger = ctx.get(ILogger.class);
        // Zapisz wiadomości
        this.message = message;
        this.modified = modified;
    }

    /**
     * Funkcja dla akcji. Usuwa z listy plików załączników wybrane pliki.
     * @param desc          Deskryptor akcji.
     */
    public boolean proceed(IActionDesc desc) {
        // Any exception, from parsing or from check, is logged and turns into false, so the caller
        // sees a failure exactly as it sees "nothing removed".
        try {
            // Pobranie listy plików
            IAttachmentCollection attachmentCollection = this.message.getAttachmentCollection();
            // Jeśli brak plików to wyjdź
            if (attachmentCollection == null || attachmentCollection.size() == 0) {
                // An empty collection on the original message means the copy is never parsed.
                info("No attachments to remove.");
                return false;
            }
            // Otwórz wiadomość mime
            MimeMessage msg = MessageHelper.prepareMimeMessage(modified);
            // Jeśli nie multipart to wyjdź
            if (!msg.isMimeType("multipart/*")) {
                info("Not mime multipart.");
                return false;
            }
            // Jeśli to multipart/signed to nie usuwaj załączników
            if (msg.isMimeType("multipart/signed")) {
                info("Cannot remove attachments from signed message.");
                return false;
            }
            // Jeśli to multipart/encrypted to nie usuwaj załączników
            if (msg.isMimeType("multipart/encrypted")) {
                info("Cannot remove attachments from encrypted message.");
                return false;
            }
            // Pobierz multipart
            MimeMultipart mixed = (MimeMultipart) msg.getContent();

            // Wyczytaj części
            int attachmentsRemovedCount = 0;
            int mpCount = mixed.getCount();
            for (int index = 0; index < mpCount; index++) {
                BodyPart bp = mixed.getBodyPart(index);
                // Sprawdź czy inline/attachment
                String disposition = bp.getDisposition();
                // The content of every part is read before any removal.
                bp.getContent();

                if (disposition != null && StringHelper.equal(disposition, Part.ATTACHMENT)) {
                    // Czy załącznik pasuje
                    if (!this.check(bp, desc)) {
                        info("Not match.");
                    } else {
                        info("Match. Removing attachment.");
                        attachmentsRemovedCount++;
                        // After removing a part, the indices shift, so the loop restarts from zero
                        // with the new count. Index -1 becomes 0 after the increment. Parts
                        // already checked are checked again.
                        mixed.removeBodyPart(bp);
                        mpCount = mixed.getCount();
                        index = -1;
                    }
                } else {
                    // Jeśli usunięto wszystkie załączniki i została jedna część
                    if (attachmentsRemovedCount == attachmentCollection.size() && mixed.getCount() == 1) {
                        // Jeśli  to kolejny multipart
                        if (bp.isMimeType("multipart/*")) {
                            msg.setContent((Multipart)bp.getContent());
                        }
                        else {
                            msg.setContent(bp.getContent(), bp.getContentType());
                        }
                    }
                }
            }
            // Jeśli nie usunięto plików to nie zmieniaj
            if (attachmentsRemovedCount == 0) {
                // Nothing matched, so the copy is left unchanged.
                return false;
            }

            // Zapisz zmiany
            msg.saveChanges();

            byte [] byteArrayBody = null;
            // Pobierz ciało wiadomości
            if (msg.isMimeType("multipart/*")) {
                mixed = (MimeMultipart)msg.getContent();
                ByteArrayOutputStream ostream = new ByteArrayOutputStream();
                try {
                    // Zapisz multipart do outputstream
                    mixed.writeTo(ostream);
                    byteArrayBody = ostream.toByteArray();
                }
                finally {
                    IOUtils.closeQuietly(ostream);
                }
            }
            else {
                String body = (String)msg.getContent();
                // Encoded with the charset that the Content-Type declares.
                byteArrayBody = MessageHelper.getTextBytes(msg, body);
            }
            // Ustaw tresc
            this.modified.setBodyBytes(byteArrayBody);
            // Utwórz nowe niezbędne nagłówki
            this.modified.getMimeHeaders().setHeaderValue("Content-Type", msg.getContentType());

            return true;
        } catch (Exception e) {
            this.exception(e);
            return false;
        }
    }

    /**
     * @param attachment Informacja o załączniku.
     * @return Wartość logiczna, która określa to czy wiadomość pasuje do wymagania.
     */
    protected abstract boolean check(BodyPart attachment, IActionDesc desc) throws Exception;

    /**
     * Logging is skipped when the context gives no logger.
     */
    protected void info(String info) {
        if (logger == null) {
           return;
        }
        logger.info(info);
    }

    protected void exception(Exception ex) {
        if (logger == null) {
            return;
        }
        logger.exception(ex);
    }

}
