/*
 * Registers, under each action description class, the library object that carries that action out,
 * so the base executor can take a collection of descriptions and perform each one on one message.
 * The attachment actions and the block action work on the message returned by getModified(), and
 * most of them also read the original. The envelope recipient and header actions are given the
 * milter actions wrapper instead, and issue their changes through it.
 */
package example.rules;

import msh.app.lib.action.ActionExecutorBase;
import msh.app.lib.action.AttachAddAction;
import msh.app.lib.action.AttachCompressAction;
import msh.app.lib.action.AttachRemoveNameAction;
import msh.app.lib.action.AttachRemoveSizeAction;
import msh.app.lib.action.AttachRemoveTypeAction;
import msh.app.lib.action.AttachStripAction;
import msh.app.lib.action.BlockMessageAction;
import msh.app.lib.action.EnvRecipientAddAction;
import msh.app.lib.action.EnvRecipientRemoveAction;
import msh.app.lib.action.HeaderAddAction;
import msh.app.lib.action.HeaderModifyAction;
import msh.app.lib.action.HeaderRemoveAction;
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
import msh.app.lib.action.iface.IMilterMessageActions;
import msh.app.lib.iface.IMessage;
import msh.lib.base.iface.IContext;

/**
 * Runs every action that has an executor in the library.
 */
public class RuleActionExecutor extends ActionExecutorBase {

	/**
	 * RulesMilterHandler.eom builds one of these per message, after every rule has been checked.
	 * original is the message the requirements were tested against, and actions wraps that
	 * message's end-of-message callbacks.
	 */
	public RuleActionExecutor(IContext context, IMessage original, IMilterMessageActions actions) throws CloneNotSupportedException {
		super(context, original, actions);
		add(AttachAddActionDesc.class, new AttachAddAction(context, getModified()));
		add(AttachCompressActionDesc.class, new AttachCompressAction(context, original, getModified()));
		add(AttachRemoveNameActionDesc.class, new AttachRemoveNameAction(context, original, getModified()));
		add(AttachRemoveSizeActionDesc.class, new AttachRemoveSizeAction(context, original, getModified()));
		add(AttachRemoveTypeActionDesc.class, new AttachRemoveTypeAction(context, original, getModified()));
		add(AttachStripActionDesc.class, new AttachStripAction(context, original, getModified()));
		add(BlockMessageActionDesc.class, new BlockMessageAction(context, getModified()));
		// From here on the performers get actions rather than a message, so recipient and header
		// changes are sent as milter callbacks and are not written into the modified copy.
		// HeaderModifyAction is the only one in this group that also receives the original.
		add(EnvRecipientAddActionDesc.class, new EnvRecipientAddAction(context, actions));
		add(EnvRecipientRemoveActionDesc.class, new EnvRecipientRemoveAction(context, actions));
		add(HeaderAddActionDesc.class, new HeaderAddAction(context, actions));
		add(HeaderModifyActionDesc.class, new HeaderModifyAction(context, original, actions));
		add(HeaderRemoveActionDesc.class, new HeaderRemoveAction(context, actions));
	}
}
