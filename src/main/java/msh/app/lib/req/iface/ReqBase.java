/*
 * Base handler that receives IReqDesc commands through invoke, casts them to the subclass's type T
 * and passes them to proceed; subclasses can log through info.
 */
package msh.app.lib.req.iface;

import msh.lib.base.dispatcher.iface.ICmdHandler;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

public abstract class ReqBase<T> implements ICmdHandler<IReqDesc> {

	private ILogger logger;

	public ReqBase(IContext ctx) {
		// The logger is looked up once here and may be null, so info must check it before each
		// use.
		this.logger = ctx.get(ILogger.class);
	}

	protected void info(String info) {
		if (this.logger == null) {
			return;
		}

		this.logger.info(info);
	}

	@Override
	public boolean invoke(IReqDesc req) {
		// The cast to T is unchecked, so a descriptor of the wrong type fails with
		// ClassCastException when the subclass's proceed receives it.
		return this.proceed((T) req);
	}

	public abstract boolean proceed(T req);
}
