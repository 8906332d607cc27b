/*
 * Runs the base action processing with a ReqMatcher as its requirement processor, so sender,
 * recipient and header requirements can be evaluated.
 */
package msh.shared.finder;

import msh.app.lib.action.processor.ActionProcessor;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.iface.IReqProcessor;
import msh.lib.base.iface.IContext;

public class ActionCollector extends ActionProcessor {

	/**
	 * Field initializers run after the superclass constructor, so this sees the context and
	 * message values as the superclass left them.
	 */
	private ReqMatcher req = new ReqMatcher(this.context, this.message);

	public ActionCollector(IContext context, IMessage message) {
		super(context, message);
	}

	@Override
	protected IReqProcessor getReqProcessorInstance() {
		return req;
	}

}
