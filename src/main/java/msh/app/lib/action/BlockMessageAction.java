package msh.app.lib.action;

import msh.app.lib.Message;
import msh.app.lib.action.desc.BlockMessageActionDesc;
import msh.app.lib.action.iface.ActionBase;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.iface.MilterHandlerStatusType;
import msh.lib.base.iface.IContext;

/**
 * Klasa, która blokuje wiadomość.
 */
public class BlockMessageAction extends ActionBase<BlockMessageActionDesc> {

    /**
     * Sets the milter status taken from the descriptor on the copy and always returns false, so no
     * later action runs.
     */
    private Message modified;

    /**
     * Konstruktor.
     *
     * @param ctx       Kontekst.
     * @param modified  Kopia wiadomości, w której wykonywane będą akcje.
     */
    public BlockMessageAction(IContext ctx, Message modified) {
        super(ctx);
        this.modified = modified;
    }

    /**
     * Wykonanie akcji.
     *
     * @param actionDesc Deskryptor akcji.
     * @return Wartość logiczna, która określa to czy kolejna akcja powinna zostać wykonania.
     */
    public boolean proceed(BlockMessageActionDesc actionDesc) {
        // Ustaw nowy handler
        this.modified.setMilterHandlerStatus(actionDesc.getMilterHandlerStatus());
        // Handler do statusu milter'a
        IMilterHandlerStatus handlerStatus = this.modified.getMilterHandlerStatus();
        this.info(String.format("Handler status: %s", handlerStatus.getType().toString()));
        if (handlerStatus.getType() == MilterHandlerStatusType.Custom) {
            // Only the message length is logged, not the text itself.
            this.info(String.format("rcode=%s, xcode=%s, message length=%d",
                handlerStatus.getRCode(),
                handlerStatus.getXCode(),
                handlerStatus.getMessage().length()));
        }

        return false;
    }

}
