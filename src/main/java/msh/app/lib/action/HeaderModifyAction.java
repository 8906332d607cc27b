package msh.app.lib.action;

import java.util.regex.Matcher;

import msh.app.lib.MessageHelper;
import msh.app.lib.action.desc.HeaderModifyActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.action.iface.IMilterMessageActions;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.lib.base.iface.IContext;

/**
 * Klasa akcji, która pozwala zmodyfikować nagłówek wiadomości.
 */
public class HeaderModifyAction extends ActionBase<HeaderModifyActionDesc> {
    /**
     * The header is looked up on the original message, and the change goes through the milter.
     */
    private IMilterMessageActions actions;
    private IMessage message;

    /**
     * Konstruktor.
     *
     * @param ctx       Kontekst.
     * @param message   Oryginalna wiadomość.
     * @param actions  Obiekt akcji milter'a.
     */
    public HeaderModifyAction(IContext ctx, IMessage message, IMilterMessageActions actions) {
        super(ctx);
        // Zapisz oryginalną wiadomość
        this.message = message;
        // Zapisz obiekt akcji milter'a
        this.actions = actions;
    }

    /**
     * Wykonanie akcji.
     *
     * @param actionDesc Deskryptor akcji.
     * @return Wartość logiczna, która określa to czy kolejna akcja powinna zostać wykonania.
     */
    public boolean proceed(HeaderModifyActionDesc actionDesc) {
        try {
            // Zapisz informację o modyfikowanym nagłówku
            this.info(String.format("Modifying '%s'.", actionDesc.getHeaderName()));
            // Sprawdź czy nagłówek obecny
            IMimeHeader header = this.message.getMimeHeaders().getHeader(actionDesc.getHeaderName());
            // Jeśli nagłówek nie obecny
            if (header == null) {
                info("Header not present. Skipping.");
                return false;
            }

            // Pobierz starą wartość
            String oldHeaderValue = MessageHelper.getHeaderValue(this.message, header.getName());
            // Stwórz nową wartość, stara wartość wstawiana dosłownie
            String newHeaderValue = actionDesc.getHeaderValue().replaceAll("\\$HEADER",
                    oldHeaderValue == null ? null : Matcher.quoteReplacement(oldHeaderValue));
            info(String.format("Old value '%s', new value '%s'.", header.getValue(), newHeaderValue));

            // Zmodyfikuj nagłówek w milter'ze.
            this.actions.modifyHeader(actionDesc.getHeaderName(), newHeaderValue);
        } catch (Exception e) {
            this.exception(e);
        }

        return false;
    }

}
