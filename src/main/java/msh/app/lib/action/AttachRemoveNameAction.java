package msh.app.lib.action;

import javax.mail.BodyPart;
import javax.mail.internet.MimeUtility;

import msh.app.lib.Message;
import msh.app.lib.action.desc.AttachRemoveNameActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

/**
 * Usuwanie załącznika na podstawie nazwy.
 */
public class AttachRemoveNameAction extends ActionBase<AttachRemoveNameActionDesc> {

    private IContext ctx;
    private IMessage message;
    private Message modified;

    /**
     * Konstruktor.
     *
     * @param ctx       Obiekt kontekstu.
     * @param message   Wiadomosc.
     * @param modified  Zmodyfikowana wiadomość.
     */
    public AttachRemoveNameAction(IContext ctx, IMessage message, Message modified) {
        super(ctx);

        // Zapisz kontekst
        this.ctx = ctx;
        // Zapisz wiadomosc
        this.message = message;
        // Zapisz wiadomosc modyfikowana
        this.modified = modified;
    }

    /**
     * @param actionDesc Deskryptor akcji.
     * @return Wartość logiczna, która określa to czy kolejna akcja powinna zostać wykonania.
     */
    @Override
    public boolean proceed(AttachRemoveNameActionDesc actionDesc) {
        // Przygotowanie pomocnika akcji
        AttachRemoveActionHelper helper = new AttachRemoveActionHelper(this.ctx, this.message, this.modified) {
            // Matches the decoded attachment file name against the descriptor pattern, where the
            // pattern may use the asterisk as a wildcard.
            @Override
            protected boolean check(BodyPart bp, IActionDesc ia) throws Exception {
                boolean result = false;
                // Jeśli niepoprawny deskryptor to wyjdź
                if (!(ia instanceof AttachRemoveNameActionDesc)) {
                    return result;
                }
                // Rzutowanie na właściwy deskryptor akcji
                AttachRemoveNameActionDesc desc = (AttachRemoveNameActionDesc) ia;
                try {
                    // Pobierz nazwę pliku załącznika
                    String attachmentFilename = bp.getFileName() == null ? "" : MimeUtility.decodeText(bp.getFileName());
                    // Pobierz wymaganą nazwę pliku załącznika
                    String reqFilename = desc.getFileName();
                    info(String.format("Trying to match attachment file name '%s' with '%s'.", attachmentFilename, reqFilename));
                    // Czy nazwa pliku pasuje
                    result = RegexHelper.matchOnlyWithAsterisk(attachmentFilename, reqFilename);
                    return result;
                } catch (Exception e) {
                    throw e;
                }
            }
        };
        // Wykonanie akcji
        return helper.proceed(actionDesc);
    }
}
