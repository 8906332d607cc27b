/*
 * Runs a collection of action descriptors against a working Message built from the original
 * message. Subclasses register one handler per descriptor class through add, and proceed sends
 * each descriptor to its handler through MultiCommands. Each handler reports whether it changed
 * the body. If any handler did, the working message's body is passed to the milter actions once
 * after the loop. The working message's handler status is returned either way.
 */
package msh.app.lib.action;

import msh.app.lib.Message;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.action.iface.IMilterMessageActions;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.lib.base.dispatcher.MultiCommands;
import msh.lib.base.dispatcher.iface.ICmdHandler;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

public abstract class ActionExecutorBase{

	private MultiCommands<IActionDesc> commands = new MultiCommands<IActionDesc>();
	private Message modified = null;
	private IMessage original = null;
	private ILogger logger;
	private IMilterMessageActions actions;

	public ActionExecutorBase(IContext context, IMessage original, IMilterMessageActions actions) throws CloneNotSupportedException {
		this.original = original;
		this.modified = new Message(original);
		this.logger = context.get(ILogger.class);
		this.actions = actions;
	}

	protected void add(Class<?> c, ICmdHandler<IActionDesc> h) {
		commands.add(c, h);
	}

	public IMilterHandlerStatus proceed(IActionDescCollection collection) throws Exception {
		
		if (collection.size() == 0 ) {
			info("No actions to execute.");
			return modified.getMilterHandlerStatus();
		}

		boolean isBodyModified = false;
		
		for (IActionDesc at : collection) {
			try {
				info(String.format("Action: %s", at.getActionName()));
				boolean bodyModified = commands.invokeWithReturn(at);
				if (bodyModified) isBodyModified = true;
				info("Done.");
			} catch (Exception e) {
				if (logger != null) {
					logger.exception(e);
				}
			}
		}
		
		// Replacing the body once after the loop means several body-changing actions lead to a
		// single replaceBody call.
		if (isBodyModified) {
			info("-- POSTPROCESSING --");
			actions.replaceBody(modified);
		}
		
		return modified.getMilterHandlerStatus();
		
	}

	protected Message getModified() {
		return modified;
	}

	protected IMessage getOriginal() {
		return original;
	}
	
	public void info(String info) {
		if (logger == null) return;
		logger.info(info);
	}

	public void exception(Exception ex) {
		if (logger == null) return;
		logger.exception(ex);
	}
}
