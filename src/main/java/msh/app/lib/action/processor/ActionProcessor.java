package msh.app.lib.action.processor;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.action.desc.ActionDescCollection;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.app.lib.req.iface.IReqProcessor;
import msh.lib.base.iface.IContext;

/**
 * Decides which actions apply to a message: an action applies when its conditions match (all
 * or any, as its collection says; none always matches) and none of its exceptions fires.
 */
public abstract class ActionProcessor {

	protected IContext context;
	protected IMessage message;

	public ActionProcessor(IContext context, IMessage message) {
		this.context = context;
		this.message = message;
	}

	protected abstract IReqProcessor getReqProcessorInstance();

	/**
	 * Returns desc itself when it applies and has no sub-actions, the sub-actions that apply when
	 * it has some, and an empty collection when it does not apply.
	 */
	public IActionDescCollection proceed(IActionDesc desc) {
		IActionDescCollection result = new ActionDescCollection();
		if (!isApplied(desc)) {
			return result;
		}
		if (desc.getActions() == null || desc.getActions().size() == 0) {
			result.add(desc);
			return result;
		}
		for (IActionDesc action : desc.getActions()) {
			if (isApplied(action)) {
				result.add(action);
			}
		}
		return result;
	}

	private boolean isApplied(IActionDesc desc) {
		IReqProcessor processor = getReqProcessorInstance();
		IReqDescCollection conditions = desc.getConditions();
		if (conditions != null && conditions.size() > 0) {
			processor.proceed(conditions);
			if (!isMatched(processor, conditions)) {
				return false;
			}
			desc.setMatchedConditions(processor.getMatched());
		}

		IReqDescCollection exceptions = desc.getExceptions();
		if (exceptions == null || exceptions.size() == 0) {
			return true;
		}
		processor.proceed(exceptions);
		return !isMatched(processor, exceptions);
	}

	private boolean isMatched(IReqProcessor processor, IReqDescCollection reqs) {
		if (reqs.getConditionState() == AnyOrAllType.ANY) {
			return processor.isAnyMatched();
		}
		return processor.isAllMatched();
	}
}
