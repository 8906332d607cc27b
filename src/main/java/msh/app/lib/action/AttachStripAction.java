package msh.app.lib.action;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import msh.app.lib.Message;
import msh.app.lib.MessageHelper;
import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.helpers.BufferedReadFileToString;
import msh.app.lib.helpers.MimeHelper;
import msh.app.lib.iface.IAttachmentCollection;
import msh.app.lib.iface.IMessage;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;

import org.apache.commons.io.IOUtils;

/**
 * Klasa ukrywania załącznika.
 */
public class AttachStripAction extends ActionBase<AttachStripActionDesc> {

    /**
     * Attachments are written to files under the descriptor's directory and removed from the copy.
     * Text parts then receive a notice built from the templates.
     */
    private Message modified;
    private IMessage message;
    private IContext ctx;

    /**
     * Konstruktor.
     *
     * @param ctx       Obiekt kontekstu.
     * @param message   Wiadomosc.
     * @param modified  Zmodyfikowana wiadomość.
     */
    public AttachStripAction(IContext ctx, IMessage message, Message modified) {
        super(ctx);

        // Zapisz kontekst
        this.ctx = ctx;
        // Zapisz wiadomosc
        this.message = message;
        // Zapisz wiadomosc modyfikowana
        this.modified = modified;
    }

    /**
     * Funkcja dla akcji. Zapisuje załączniki do plików i usuwa je z wiadomości.
     * @param action Deskryptor akcji.
     */
    @Override
    public boolean proceed(AttachStripActionDesc action) {
        try {
            // Pobranie listy plików
            IAttachmentCollection attachmentCollection = this.message.getAttachmentCollection();
            // Jeśli brak plików to wyjdź
            if (attachmentCollection == null || attachmentCollection.size() == 0) {
                info("No attachments to strip.");
                return false;
            }
            // Otwórz wiadomość mime
            MimeMessage msg = MessageHelper.prepareMimeMessage(modified);
            // Jeśli nie multipart to wyjdź
            if (!msg.isMimeType("multipart/*")) {
                info("Not mime multipart.");
                return false;
            }
            // Jeśli to multipart/signed to nie ukrywaj załączników
            if (msg.isMimeType("multipart/signed")) {
                info("Cannot strip attachments from signed message.");
                return false;
            }
            // Jeśli to multipart/encrypted to nie ukrywaj załączników
            if (msg.isMimeType("multipart/encrypted")) {
                info("Cannot strip attachments from encrypted message.");
                return false;
            }
            // Pobierz multipart
            MimeMultipart mixed = (MimeMultipart) msg.getContent();
            // Katalog, w którym będą zapisywane pliki załączników
            String directoryPath = FsUtils.combinePath(action.getDirPath(), this.message.getId());

            // Wyczytaj części
            int attachmentsRemovedCount = 0;
            int mpCount = mixed.getCount();
            for (int index = 0; index < mpCount; index++) {
                BodyPart bp = mixed.getBodyPart(index);
                // Sprawdź czy inline/attachment
                String disposition = bp.getDisposition();

                // Unlike removal, every attachment is stripped here, with no matching step.
                if (disposition != null && StringHelper.equal(disposition, Part.ATTACHMENT)) {
                    String attachmentFilename = bp.getFileName() == null ? "attachment" : MimeUtility.decodeText(bp.getFileName());
                    info(String.format("Stripping attachment '%s'", attachmentFilename));
                    attachmentsRemovedCount++;
                    try {
                        // Utworzenie ścieżki zapisu
                        info(String.format("Creating directory '%s'.", directoryPath));
                        File dir = new File(directoryPath);
                        dir.mkdirs();
                        // Nazwa załącznika po sprawdzeniu nazwy
                        String normalAttachFileName = FsUtils.escapeInvalidCharacters(attachmentFilename, "_");
                        // Pełna ścieżka pliku
                        String fullAttachPath = FsUtils.combinePath(dir.getAbsolutePath(), normalAttachFileName);
                        // A later attachment with the same name gets a number in front, so no file is overwritten.
                        for (int n = 1; new File(fullAttachPath).exists(); n++) {
                            fullAttachPath = FsUtils.combinePath(dir.getAbsolutePath(), String.format("%d_%s", n, normalAttachFileName));
                        }
                        // Zapisz plik
                        info(String.format("Writing attachment to file '%s'.", fullAttachPath));
                        MimeHelper.savePartToFile(new File(fullAttachPath), bp);
                    }
                    catch (Exception ex) {
                        info("Cannot write attachment to file. Skipping processing all attachments.");
                        info(ex.getMessage());
                        // The first file that cannot be written stops the action. Files already
                        // saved stay on disk, but the message copy is not changed.
                        return false;
                    }

                    mixed.removeBodyPart(bp);
                    mpCount = mixed.getCount();
                    // Restarts the scan after a removal, for the same index-shift reason as in the
                    // remove helper.
                    index = -1;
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
                return false;
            }

            // Zapisz zmiany
            msg.saveChanges();

            // Ścieżka katalogu, w którym znajdują się szablony
            IEnvContext env = this.ctx.get(IEnvContext.class);
            String templatesDirPath = FsUtils.combinePath(env.getAppSettingsDirPath(), "templates");
            // Pobierz zaimplementowany obiekt do odczytu plików
            BufferedReadFileToString bufferedReader = ctx.get(BufferedReadFileToString.class);
            // Jeśli obiekt do odczytu plików nie został zwrócony
            if (bufferedReader == null) {
                // A missing reader is treated as a configuration error. It is caught below and
                // reported as false.
                throw new UnsupportedOperationException("[INTERNAL ERROR] Provide valid BufferedReadFileToString implementation.");
            }
            byte [] byteArrayBody = null;
            // Pobierz ciało wiadomości
            if (msg.isMimeType("multipart/*")) {
                mixed = (MimeMultipart)msg.getContent();
                ByteArrayOutputStream ostream = new ByteArrayOutputStream();
                try {
                    // Ścieżka html template'u
                    String templateHtmlFilePath = FsUtils.combinePath(templatesDirPath, action.getTemplateHtmlFileName());
                    File templateHtmlFile = new File(templateHtmlFilePath);
                    // Ścieżka plain template'u
                    String templatePlainFilePath = FsUtils.combinePath(templatesDirPath, action.getTemplatePlainFileName());
                    File templatePlainFile = new File(templatePlainFilePath);
                    // Jeśli któryś szablon nie istnieje to treść nie jest zmieniana
                    if (!templateHtmlFile.exists()) {
                        info(String.format("Cannot read html template, file do not exists '%s'.", templateHtmlFilePath));
                    }
                    else if (!templatePlainFile.exists()) {
                        info(String.format("Cannot read plain template, file do not exists '%s'.", templatePlainFilePath));
                    }
                    else {
                        // Wartości templatów
                        String templateHtmlContent, templatePlainContent;
                        info(String.format("Reading html template from file '%s'.", templateHtmlFilePath));
                        // Odczytaj template z pliku
                        templateHtmlContent = bufferedReader.proceed(templateHtmlFile);
                        // Zmień wyrażenia na wartości
                        templateHtmlContent = templateHtmlContent.replaceAll("\\$MSGID", this.message.getId());
                        info(String.format("Reading plain template from file '%s'.", templatePlainFilePath));
                        // Odczytaj template z pliku
                        templatePlainContent = bufferedReader.proceed(templatePlainFile);
                        // Zmień wyrażenia na wartości
                        templatePlainContent = templatePlainContent.replaceAll("\\$MSGID", this.message.getId());

                        // Przerobienie wiadomości mime
                        for (int index = 0; index < mixed.getCount(); index++) {
                            MimeBodyPart bp = (MimeBodyPart) mixed.getBodyPart(index);

                            // Będą modyfikowane tylko części tekstowe
                            if (bp.isMimeType("text/*")) {
                                // Pobierz zawartość
                                String bpContent = (String) bp.getContent();
                                String[] transferEncodingHeader = bp.getHeader("Content-Transfer-Encoding");
                                String contentTransferEncoding = transferEncodingHeader != null ? transferEncodingHeader[0] : null;
                                // The original Content-Type and transfer encoding are captured
                                // before setContent, because setContent may reset them. They are
                                // restored afterwards.
                                String contentType = bp.getContentType();
                                // Jeśli wiadomość plain text
                                if (bp.isMimeType("text/plain")) {
                                    // The plain notice is placed above the original text,
                                    // separated by one blank line.
                                    bpContent = String.format("%s\n\n%s", templatePlainContent, bpContent);
                                }
                                // Jeśli wiadomość html
                                else if (bp.isMimeType("text/html")) {
                                    // Indeks zamknięcia body
                                    Matcher bodyTag = Pattern.compile("<body\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(bpContent);
                                    int indexOfBodyEnd = bodyTag.find() ? bodyTag.end() : 0;
                                    StringBuilder builder = new StringBuilder(bpContent);
                                    // Docelowa wiadomość ze znacznikiem
                                    builder.insert(indexOfBodyEnd, templateHtmlContent + "<br/><br/>");
                                    // Zastąp wiadomość
                                    bpContent = builder.toString();
                                }

                                // Zapisz zawartość
                                bp.setContent(bpContent, contentType);
                                // Przypisz ten sam content type
                                bp.setHeader("Content-Type", contentType);
                                // Przypisz ten sam content transfer encoding
                                if (contentTransferEncoding != null) {
                                    bp.setHeader("Content-Transfer-Encoding", contentTransferEncoding);
                                }
                            }
                        }
                    }

                    // Zapisz multipart do outputstream
                    mixed.writeTo(ostream);
                    // Konwersja do byte'ów
                    byteArrayBody = ostream.toByteArray();
                }
                finally {
                    IOUtils.closeQuietly(ostream);
                }
            }
            else {
                String body = (String)msg.getContent();
                // Ścieżka plain template'u
                String templatePlainFilePath = FsUtils.combinePath(templatesDirPath, action.getTemplatePlainFileName());
                File templatePlainFile = new File(templatePlainFilePath);
                // Jeśli ten szablon nie istnieje to nie jest on zmieniany i funkcja zostaje przerwana
                if (!templatePlainFile.exists()) {
                    info(String.format("Cannot read plain template, file do not exists '%s'.", templatePlainFilePath));
                }
                else {
                    // Wartości templatów
                    String templatePlainContent;
                    info(String.format("Reading plain template from file '%s'.", templatePlainFilePath));
                    // Odczytaj template z pliku
                    templatePlainContent = bufferedReader.proceed(templatePlainFile);
                    // Zmień wyrażenia na wartości
                    templatePlainContent = templatePlainContent.replaceAll("\\$MSGID", this.message.getId());
                    // Modyfikuj content
                    body = String.format("%s\n\n%s", templatePlainContent, body);
                    // Konwersja do byte'ów, in the charset that the Content-Type declares
                    byteArrayBody = MessageHelper.getTextBytes(msg, body);
                }
            }
            // Jeśli bytearray nie zostało ustawione
            if (byteArrayBody == null) {
                return false;
            }
            // Ustaw ciało wiadomości
            this.modified.setBodyBytes(byteArrayBody);
            // Utwórz nowe niezbędne nagłówki
            this.modified.getMimeHeaders().setHeaderValue("Content-Type", msg.getContentType());

            return true;
        } catch (Exception e) {
            this.exception(e);
            return false;
        }
    }
}
