/*
 * Base of per-type action executors. As a command handler, invoke casts the description to T and
 * passes it to proceed. The info and exception methods log through the context's logger and do
 * nothing when the context gives none.
 */
package msh.app.lib.action.iface;

import msh.lib.base.dispatcher.iface.ICmdHandler;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

/**
 * Executor of one action type; proceed returns true when it changed the message body.
 */
public abstract class ActionBase<T> implements ICmdHandler<IActionDesc> {

	protected IContext context;
	private ILogger logger;

	public ActionBase(IContext context) {
		this.context = context;
		this.logger = context.get(ILogger.class);
	}

	public abstract boolean proceed(T desc);

	@SuppressWarnings("unchecked")
	@Override
	public boolean invoke(IActionDesc desc) {
		return proceed((T) desc);
	}

	protected void info(String info) {
		if (logger == null) return;
		logger.info(info);
	}

	protected void exception(Exception ex) {
		if (logger == null) return;
		logger.exception(ex);
	}
}
