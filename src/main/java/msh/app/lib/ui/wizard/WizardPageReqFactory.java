/*
 * Builds the editor panel for a requirement descriptor by choosing, at run time, the private
 * Creator.create overload whose parameter type matches the descriptor's concrete class. getPanel
 * hands the descriptor to a MultiMethodEx dispatcher. The chosen overload wraps the descriptor in
 * its PanelReq panel and stores that panel in the static result field, which getPanel then
 * returns. The Creator instance and result are static and shared by every call, so the dispatch
 * and the read of result that follows it belong together as one step.
 */
package msh.app.lib.ui.wizard;

import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.desc.AttachCountReqDesc;
import msh.app.lib.req.desc.AttachNameReqDesc;
import msh.app.lib.req.desc.AttachSizeReqDesc;
import msh.app.lib.req.desc.AttachTypeReqDesc;
import msh.app.lib.req.desc.EnvParticipantReqDesc;
import msh.app.lib.req.desc.EnvSenderReqDesc;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.req.desc.MessageSizeReqDesc;
import msh.app.lib.req.desc.TimeRangeReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.ui.IDescPanel;
import msh.app.lib.ui.panel.req.PanelReqAttachCount;
import msh.app.lib.ui.panel.req.PanelReqAttachName;
import msh.app.lib.ui.panel.req.PanelReqAttachSize;
import msh.app.lib.ui.panel.req.PanelReqAttachType;
import msh.app.lib.ui.panel.req.PanelReqEnvRecipient;
import msh.app.lib.ui.panel.req.PanelReqEnvSender;
import msh.app.lib.ui.panel.req.PanelReqHeader;
import msh.app.lib.ui.panel.req.PanelReqMessageCount;
import msh.app.lib.ui.panel.req.PanelReqMessageSize;
import msh.app.lib.ui.panel.req.PanelReqRecipient;
import msh.app.lib.ui.panel.req.PanelReqSender;
import msh.app.lib.ui.panel.req.PanelReqTimeRange;
import msh.lib.base.dispatcher.MultiMethodEx;

public class WizardPageReqFactory {
    
    /**
     * Returns whatever result holds after the dispatch. result is not reset first, so the value
     * returned is whatever the most recent create stored, and it is null only until some create
     * has run. Exceptions from looking up or invoking the overload propagate to the caller.
     */
    public static IDescPanel<IReqDesc> getPanel(IReqDesc req) throws Exception {
        // dispatches to the Creator.create overload matching the runtime type of req
        MultiMethodEx mm = MultiMethodEx.getMultiMethod(creator.getClass(), "create");
        mm.invoke(creator, req);
        return result;
    }
    
    /**
     * Single receiver for every reflective dispatch; Creator has no fields of its own, so sharing
     * one instance adds no state.
     */
    private static Creator creator = new Creator();
    
    /**
     * Output slot written by the create overloads and read back by getPanel.
     */
    private static IDescPanel<IReqDesc> result = null;
    
    /**
     * Each create overload handles one descriptor class and differs only in the panel it builds,
     * so a new requirement type needs an overload here taking the new descriptor class.
     */
    private static class Creator {
        
        /**
         * The warnings are suppressed because these overloads are private and reached only through
         * reflection, which the compiler cannot see.
         */
        @SuppressWarnings("unused")
        private void create(MessageSenderReqDesc desc) {
            result = new PanelReqSender(desc);
        }
        
        @SuppressWarnings("unused")
        private void create(MessageRecipientReqDesc desc) {
            result = new PanelReqRecipient(desc);
        }
        
        @SuppressWarnings("unused")
        private void create(MessageHeaderReqDesc desc) {
            result = new PanelReqHeader(desc);
        }
        
        @SuppressWarnings("unused")
        private void create(AttachNameReqDesc desc) {
            result = new PanelReqAttachName(desc);
        }
        
        @SuppressWarnings("unused")
        private void create(AttachTypeReqDesc desc) {
            result = new PanelReqAttachType(desc);
        }
        
        /**
         * The names differ here: an EnvParticipantReqDesc gets a PanelReqEnvRecipient panel.
         */
        @SuppressWarnings("unused")
        private void create(EnvParticipantReqDesc desc) {
            result = new PanelReqEnvRecipient(desc);
        }
        
        @SuppressWarnings("unused")
        private void create(EnvSenderReqDesc desc) {
            result = new PanelReqEnvSender(desc);
        }
        
        @SuppressWarnings("unused")
        private void create(MessageSizeReqDesc desc) {
            result = new PanelReqMessageSize(desc);
        }
        
        @SuppressWarnings("unused")
        private void create(AttachSizeReqDesc desc) {
            result = new PanelReqAttachSize(desc);
        }
        
        @SuppressWarnings("unused")
        private void create(AttachCountReqDesc desc) {
            result = new PanelReqAttachCount(desc);
        }
        
        /**
         * MessageCountProtectionReqDesc comes from the protector package, yet it is dispatched the
         * same way as the req.desc types.
         */
        @SuppressWarnings("unused")
        private void create(MessageCountProtectionReqDesc desc) {
            result = new PanelReqMessageCount(desc);
        }
        
        @SuppressWarnings("unused")
        private void create(TimeRangeReqDesc desc) {
            result = new PanelReqTimeRange(desc);
        }
    }
}
