package msh.app.lib.action;

import msh.app.lib.action.desc.EnvRecipientRemoveActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.action.iface.IMilterMessageActions;
import msh.lib.base.iface.IContext;

/**
 * Klasa akcji usuwającej odbiorcę wiadomości w milter'ze.
 */
public class EnvRecipientRemoveAction extends ActionBase<EnvRecipientRemoveActionDesc> {

    /**
     * Removes an envelope recipient through the milter. Errors are logged and swallowed, and the
     * result is always false.
     */
    private IMilterMessageActions actions;

    /**
     * Konstruktor.
     *
     * @param ctx Kontekst.
     * @param actions Obiekt akcji milter'a.
     */
    public EnvRecipientRemoveAction(IContext ctx, IMilterMessageActions actions) {
        super(ctx);
        this.actions = actions;
    }

    /**
     * Wykonanie akcji.
     *
     * @param actionDesc Deskryptor akcji.
     * @return Wartość logiczna, która określa to czy kolejna akcja powinna zostać wykonania.
     */
    public boolean proceed(EnvRecipientRemoveActionDesc actionDesc) {
        try {
            this.info(String.format("Removing recipient '%s'.", actionDesc.getRecipientEmail()));
            this.actions.removeRecipient(actionDesc.getRecipientEmail());
        } catch (Exception e) {
            this.exception(e);
        }

        return false;
    }

}
