/*
 * One-line input panel that edits the file path for an AttachAddActionDesc, pre-filling the field
 * from an existing description when one is given and building a new description from the trimmed
 * input.
 */
package msh.app.lib.ui.panel.action;

import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

/**
 * Attachments adding parameters panel.
 */
public class PanelActionAttachAdd extends AbstractPanelOneLineInput<IActionDesc> {

    private static final long serialVersionUID = -3706790467153434418L;
    
    /**
     * A null desc is allowed and leaves the field empty, which keeps OK disabled until a path is
     * typed.
     */
    public PanelActionAttachAdd(AttachAddActionDesc desc)
    {
        //
        // Create GUI.
        //
        setWindowTitle( "Add Attachment" );
        setDescription( "Enter absolute attachment file path. Attachment must be located on server." );
        setLabelText("Attachment file path:", 'a');

        //
        // Initialize GUI.
        //
        if (desc != null)
            setUserInput(desc.getFilePath());
    }

    @Override
    public IActionDesc getDesc() {
        // A new description is built on every call from the trimmed field text; the desc passed to
        // the constructor is never changed.
        return new AttachAddActionDesc(getUserInput());
    }
}
