package msh.app.lib.action;

import msh.app.lib.action.desc.HeaderRemoveActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.action.iface.IMilterMessageActions;
import msh.lib.base.iface.IContext;

/**
 * Klasa akcji, która pozwala do kopii wiadomości usunąć nagłówek.
 */
public class HeaderRemoveAction extends ActionBase<HeaderRemoveActionDesc> {

    /**
     * Removes a header through the milter. Errors are logged and swallowed, and the result is
     * always false.
     */
    private IMilterMessageActions actions;

    /**
     * Konstruktor.
     *
     * @param ctx       Kontekst.
     * @param actions  Obiekt akcji milter'a.
     */
    public HeaderRemoveAction(IContext ctx, IMilterMessageActions actions) {
        super(ctx);
        this.actions = actions;
    }

    /**
     * Wykonanie akcji.
     *
     * @param actionDesc Deskryptor akcji.
     * @return Wartość logiczna, która określa to czy kolejna akcja powinna zostać wykonania.
     */
    public boolean proceed(HeaderRemoveActionDesc actionDesc) {
        try {
            // Zapisz informację o usuwanym nagłówku
            this.info(String.format("Removing '%s'.", actionDesc.getHeaderName()));
            // Usuń nagłówek
            this.actions.removeHeader(actionDesc.getHeaderName());
        } catch (Exception e) {
            this.exception(e);
        }

        return false;
    }

}
