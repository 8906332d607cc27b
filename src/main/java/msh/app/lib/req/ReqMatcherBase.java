/*
 * Runs a collection of requirement descriptors through handlers registered per class and keeps the
 * ones whose handler returned true. Subclasses register handlers with add before proceed is
 * called. Each proceed call resets the results, and isAnyMatched, isAllMatched and getMatched
 * report on the latest run.
 */
package msh.app.lib.req;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.Map;

import msh.app.lib.MultiRecipientsMapDesc;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.app.lib.req.iface.IReqProcessor;
import msh.lib.base.dispatcher.MultiCommands;
import msh.lib.base.dispatcher.iface.ICmdHandler;
import msh.lib.base.iface.IContext;
import msh.lib.base.log.iface.ILogger;

public abstract class ReqMatcherBase implements IReqProcessor {

	private MultiCommands<IReqDesc> commands = new MultiCommands<IReqDesc>();
	private ILogger logger;
	protected final IMessage message;

	/**
	 * Size of the last collection passed to proceed; isAllMatched compares the matched count
	 * against it.
	 */
	private int reqCount;
	private IReqDescCollection matched = new ReqDescCollection();
	private IContext context;
	
	public ReqMatcherBase(IContext context, IMessage message) {
		this.context = context;
		// context is assigned before this check, but a null still throws before the logger lookup
		// can run.
		if (context == null) {
			throw new InvalidParameterException("PROVIDE VALID ICONTEXT PARAM!");
		}
		
		if (message == null) {
			throw new InvalidParameterException("PROVIDE VALID IMESSAGE PARAM!");
		}
		this.message = message;
		// May be null; info and exception logging then do nothing.
		logger = context.get(ILogger.class);
	}

	protected void add(Class<?> c, ICmdHandler<IReqDesc> h) {
		commands.add(c, h);
		
	}

	@Override
	public void proceed(IReqDescCollection col) {
		reqCount = 0;
		// A fresh collection on every call keeps results from an earlier run out; its condition
		// state is the default ALL.
		matched = new ReqDescCollection();
		
		// With null input both counts stay zero, so isAllMatched returns true and isAnyMatched
		// returns false.
		if (col == null) {
			return;
		}
		
		reqCount = col.size();
		
		for(IReqDesc req : col) {
			try {
				boolean result = commands.invokeWithReturn(req);
				if (result) {
					matched.add(req);
				}
			} catch (Exception e) {
				if (logger != null) {
					logger.exception(e);
				}
			}
		}
	}

	@Override
	public boolean isAnyMatched() {
		return matched.size() > 0;
	}

	@Override
	public boolean isAllMatched() {
		// Example: 3 descriptors with 2 matched gives false; 3 of 3 gives true.
		return matched.size() == reqCount;
	}

	protected void info(String info) {
		if (logger == null) return;
		
		logger.info(info);
	}

	@Override
	public Map<Class<?>, List<String>> getMatchedMap() {
		// Returns null when the context holds no such map.
		MultiRecipientsMapDesc multi = context.get(MultiRecipientsMapDesc.class);
		if (multi != null) {
			return multi.getCollection();
		}
		
		return null;
	}

	@Override
	public IReqDescCollection getMatched() {
		return matched;
	}
}
