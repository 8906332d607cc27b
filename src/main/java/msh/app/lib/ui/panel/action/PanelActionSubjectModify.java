package msh.app.lib.ui.panel.action;

import msh.app.lib.action.desc.SubjectModifyActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.panel.AbstractPanelOneLineInput;

/**
 * Allows to edit the message's subject
 * 
 */
public class PanelActionSubjectModify extends AbstractPanelOneLineInput<IActionDesc> {

	/**
	 * For serialization
	 */
	private static final long serialVersionUID = -3706790467153434418L;

	/**
	 * Constructor
	 * 
	 * @param desc the action's description comprising the current subject (as the default value)
	 */
	public PanelActionSubjectModify(SubjectModifyActionDesc desc) {
		super.setDescription("Enter new message subject.");
		super.setLabelText("Subject:", 's');
		// The current subject is only the starting text of the input field; the user's edit
		// replaces it.
		super.setUserInput(desc.getSubject());
		super.setWindowTitle("Modify Message Subject");
	}

	/**
	 * Returns the action description determined from the information provided by the user
	 */
	@Override
	public IActionDesc getDesc() {
		// Builds a new description from whatever is in the field when asked, so later edits are
		// picked up.
		return new SubjectModifyActionDesc(super.getUserInput());
	}
}
