package msh.app.lib.action;

import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.action.iface.IMilterMessageActions;
import msh.lib.base.iface.IContext;

/**
 * Klasa akcji, która pozwala do kopii wiadomości dodać nowy nagłówek.
 */
public class HeaderAddAction extends ActionBase<HeaderAddActionDesc> {

    /**
     * Adds a header through the milter, not on the message copy. Errors are logged and swallowed,
     * and the result is always false.
     */
    private IMilterMessageActions actions;

    /**
     * Konstruktor.
     *
     * @param ctx       Kontekst.
     * @param actions  Obiekt akcji milter'a.
     */
    public HeaderAddAction(IContext ctx, IMilterMessageActions actions) {
        super(ctx);
        // Zapisz obiekt akcji milter'a
        this.actions = actions;
    }

    /**
     * Wykonanie akcji.
     *
     * @param actionDesc Deskryptor akcji.
     * @return Wartość logiczna, która określa to czy kolejna akcja powinna zostać wykonania.
     */
    public boolean proceed(HeaderAddActionDesc actionDesc) {
        try {
            // Zapisz informację o dodawanym nagłówku
            this.info(String.format("Adding '%s' with value '%s'.", actionDesc.getHeaderName(), actionDesc.getHeaderValue()));
            // Dodaj nowy nagłówek w milter'ze.
            this.actions.addHeader(actionDesc.getHeaderName(), actionDesc.getHeaderValue());
        } catch (Exception e) {
            this.exception(e);
        }

        return false;
    }

}
