/*
 * Maps each action description class to the XML handler that reads and writes it, with sixteen
 * entries in all. RulesMilterHandler.readRules builds a fresh instance for every rule element and
 * passes it to RuleXmlNode.parse, which uses this table to turn the element's actions into
 * descriptions. Only the pairing is kept here; the reading and writing are done by the handlers.
 */
package example.rules;

import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.action.desc.AttachCompressActionDesc;
import msh.app.lib.action.desc.AttachRemoveNameActionDesc;
import msh.app.lib.action.desc.AttachRemoveSizeActionDesc;
import msh.app.lib.action.desc.AttachRemoveTypeActionDesc;
import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.action.desc.BlockMessageActionDesc;
import msh.app.lib.action.desc.EnvRecipientAddActionDesc;
import msh.app.lib.action.desc.EnvRecipientRemoveActionDesc;
import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.desc.HeaderModifyActionDesc;
import msh.app.lib.action.desc.HeaderRemoveActionDesc;
import msh.app.lib.action.desc.NewMessageActionDesc;
import msh.app.lib.action.desc.RunExecActionDesc;
import msh.app.lib.action.desc.SendCopyActionDesc;
import msh.app.lib.action.desc.SubjectModifyActionDesc;
import msh.app.lib.xml.ActionDescXmlProcessorBase;
import msh.app.lib.xml.actions.AttachAddActionDescXml;
import msh.app.lib.xml.actions.AttachCompressActionDescXml;
import msh.app.lib.xml.actions.AttachRemoveNameActionDescXml;
import msh.app.lib.xml.actions.AttachRemoveSizeActionDescXml;
import msh.app.lib.xml.actions.AttachRemoveTypeActionDescXml;
import msh.app.lib.xml.actions.AttachStripActionDescXml;
import msh.app.lib.xml.actions.BlockMessageActionDescXml;
import msh.app.lib.xml.actions.EnvRecipientAddActionDescXml;
import msh.app.lib.xml.actions.EnvRecipientRemoveActionDescXml;
import msh.app.lib.xml.actions.HeaderAddActionDescXml;
import msh.app.lib.xml.actions.HeaderModifyActionDescXml;
import msh.app.lib.xml.actions.HeaderRemoveActionDescXml;
import msh.app.lib.xml.actions.NewMessageActionDescXml;
import msh.app.lib.xml.actions.RunExecActionDescXml;
import msh.app.lib.xml.actions.SendCopyActionDescXml;
import msh.app.lib.xml.actions.SubjectModifyActionDescXml;
import msh.lib.base.iface.IContext;

/**
 * Reads and writes every action the library maps.
 */
public class RuleActionsXml extends ActionDescXmlProcessorBase {

	/**
	 * There is no explicit super call, so the base class's no-argument constructor runs before
	 * these entries are added.
	 */
	public RuleActionsXml(IContext context) {
		add(AttachAddActionDesc.class, new AttachAddActionDescXml());
		add(AttachCompressActionDesc.class, new AttachCompressActionDescXml());
		add(AttachRemoveNameActionDesc.class, new AttachRemoveNameActionDescXml());
		add(AttachRemoveSizeActionDesc.class, new AttachRemoveSizeActionDescXml());
		add(AttachRemoveTypeActionDesc.class, new AttachRemoveTypeActionDescXml());
		// The strip handler is the only one given the context, and this is the constructor's
		// single use of it.
		add(AttachStripActionDesc.class, new AttachStripActionDescXml(context));
		add(BlockMessageActionDesc.class, new BlockMessageActionDescXml());
		add(EnvRecipientAddActionDesc.class, new EnvRecipientAddActionDescXml());
		add(EnvRecipientRemoveActionDesc.class, new EnvRecipientRemoveActionDescXml());
		add(HeaderAddActionDesc.class, new HeaderAddActionDescXml());
		add(HeaderModifyActionDesc.class, new HeaderModifyActionDescXml());
		add(HeaderRemoveActionDesc.class, new HeaderRemoveActionDescXml());
		// The NewMessage, RunExec, SendCopy and SubjectModify descriptions are mapped here for
		// reading and writing, but RuleActionExecutor registers no performer under these four
		// classes.
		add(NewMessageActionDesc.class, new NewMessageActionDescXml());
		add(RunExecActionDesc.class, new RunExecActionDescXml());
		add(SendCopyActionDesc.class, new SendCopyActionDescXml());
		add(SubjectModifyActionDesc.class, new SubjectModifyActionDescXml());
	}
}
