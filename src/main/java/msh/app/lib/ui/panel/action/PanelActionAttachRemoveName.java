/*
 * One-line input panel that edits the attachment name of an AttachRemoveNameActionDesc,
 * pre-filling it from an existing description when one is given and building a new description
 * from the trimmed input.
 */
package msh.app.lib.ui.panel.action;

import msh.app.lib.action.desc.AttachRemoveNameActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

/**
 * Attachment removing parameters panel.
 */
public class PanelActionAttachRemoveName extends AbstractPanelOneLineInput<IActionDesc> {

    private static final long serialVersionUID = -3706790467153434418L;
    
    public PanelActionAttachRemoveName(AttachRemoveNameActionDesc desc)
    {
        //
        // Create GUI.
        //
        super.setDescription( "Enter attachment name which will be removed." );
        super.setLabelText("Attachment name:", 'a');
        super.setWindowTitle( "Remove Attachment" );

        //
        // Initialize GUI.
        //
        if (desc != null)
            super.setUserInput(desc.getFileName());
    }

    @Override
    public IActionDesc getDesc() {
        // A new description is created from the trimmed name on every call.
        return new AttachRemoveNameActionDesc(super.getUserInput());
    }
}
