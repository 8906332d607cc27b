package msh.app.lib.action;

import msh.app.lib.action.desc.EnvRecipientAddActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.action.iface.IMilterMessageActions;
import msh.lib.base.iface.IContext;

/**
 * Adds an envelope recipient through the milter. Errors are logged and swallowed, and the result
 * is always false.
 */
public class EnvRecipientAddAction extends ActionBase<EnvRecipientAddActionDesc> {

    private IMilterMessageActions actions;

    /**
     * Konstruktor.
     *
     * @param ctx       Kontekst.
     * @param actions  Obiekt akcji milter'a.
     */
    public EnvRecipientAddAction(IContext ctx, IMilterMessageActions actions) {
        super(ctx);
        this.actions = actions;
    }

    /**
     * Wykonanie akcji.
     *
     * @param actionDesc Deskryptor akcji.
     * @return Wartość logiczna, która określa to czy kolejna akcja powinna zostać wykonania.
     */
    public boolean proceed(EnvRecipientAddActionDesc actionDesc) {
        try {
            this.info(String.format("Adding recipient '%s'.", actionDesc.getRecipientEmail()));
            this.actions.addRecipient(actionDesc.getRecipientEmail());
        } catch (Exception e) {
            this.exception(e);
        }

        return false;
    }

}
