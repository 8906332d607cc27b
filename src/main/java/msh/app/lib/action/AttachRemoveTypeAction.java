package msh.app.lib.action;

import javax.mail.BodyPart;

import msh.app.lib.Message;
import msh.app.lib.action.desc.AttachRemoveTypeActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;

/**
 * Usuwanie załącznika na podstawie typu.
 */
public class AttachRemoveTypeAction extends ActionBase<AttachRemoveTypeActionDesc> {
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
    public AttachRemoveTypeAction(IContext ctx, IMessage message, Message modified) {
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
    public boolean proceed(AttachRemoveTypeActionDesc actionDesc) {
        // Przygotowanie pomocnika akcji
        AttachRemoveActionHelper helper = new AttachRemoveActionHelper(this.ctx, this.message, this.modified) {
            // Matches only the bare MIME type, with parameters dropped, against the descriptor
            // pattern, where the asterisk is a wildcard.
            @Override
            protected boolean check(BodyPart bp, IActionDesc ia) throws Exception {
                boolean result = false;
                // Jeśli niepoprawny deskryptor to wyjdź
                if (!(ia instanceof AttachRemoveTypeActionDesc)) {
                    return result;
                }
                // Rzutowanie na właściwy deskryptor akcji
                AttachRemoveTypeActionDesc desc = (AttachRemoveTypeActionDesc) ia;
                try {
                    // Pobierz typ treści pliku załącznika
                    String attachmentContentTypeRaw = bp.getContentType();
                    // For "application/pdf; name=a.pdf", the part before the first semicolon gives
                    // "application/pdf".
                    String [] splitCT = attachmentContentTypeRaw.split(";");
                    String attachContentType = splitCT.length > 0 ? splitCT[0] : null;
                    // Jeśli nie jesteśmy w stanie pobrać content type
                    if (attachContentType == null) {
                        this.info(String.format("Cannot check attachment content type '%s'. Skipping.",
                                    attachmentContentTypeRaw.replace("\\n", "")));
                        return result;
                    }
                    // Pobierz wymagany typ treści pliku załącznika
                    String reqContentType = desc.getTypeName();
                    info(String.format("Trying to match attachment file content type '%s' with '%s'.", attachContentType, reqContentType));
                    // Czy typ pliku pasuje
                    result = RegexHelper.matchOnlyWithAsterisk(attachContentType, reqContentType);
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
