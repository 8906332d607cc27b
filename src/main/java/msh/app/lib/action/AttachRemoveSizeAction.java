package msh.app.lib.action;

import javax.mail.BodyPart;
import javax.mail.internet.MimeUtility;

import msh.app.lib.CommonHelper;
import msh.app.lib.Message;
import msh.app.lib.action.desc.AttachRemoveSizeActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

/**
 * Akcja, która zezwala usunąć plik na podstawie jego rozmiaru.
 */
public class AttachRemoveSizeAction extends ActionBase<AttachRemoveSizeActionDesc> {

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
    public AttachRemoveSizeAction(IContext ctx, IMessage message, Message modified) {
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
    public boolean proceed(AttachRemoveSizeActionDesc actionDesc) {
        // Przygotowanie pomocnika akcji
        AttachRemoveActionHelper helper = new AttachRemoveActionHelper(this.ctx, this.message, this.modified) {
            // Compares the attachment size against the limit in the descriptor, using the
            // descriptor's comparison operator.
            @Override
            protected boolean check(BodyPart bp, IActionDesc ia) throws Exception {
                boolean result = false;
                if (!(ia instanceof AttachRemoveSizeActionDesc)) {
                    return result;
                }
                AttachRemoveSizeActionDesc desc = (AttachRemoveSizeActionDesc) ia;
                try {
                    // Pobierz rozmiar załącznika
                    long attachSize = bp.getSize();
                    // Pobierz wymagania rozmiaru
                    long reqSize = CommonHelper.recalculateBytes(desc.getSize(), desc.getUnit());
                    // Pobierz plik
                    String attachFileName = bp.getFileName() == null ? "" : MimeUtility.decodeText(bp.getFileName());
                    // Porównaj rozmiary
                    result = CommonHelper.checkCmp(attachSize, reqSize, desc.getCmp());
                    // Jeśli spelniony jest warunek
                    if (result) {
                        this.info(String.format("'%s' size '%d' cmp '%s' requirement size '%d'.",
                            attachFileName, attachSize, desc.getCmp().toString(), reqSize));
                    }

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
