package example.rules;

import msh.app.lib.action.processor.ActionProcessor;
import msh.app.lib.iface.IMessage;
import msh.app.lib.req.iface.IReqProcessor;
import msh.lib.base.iface.IContext;

/**
 * Picks the actions of a rule that apply, checking requirements with RuleReqMatcher.
 */
public class RuleActionProcessor extends ActionProcessor {

	private RuleReqMatcher req = new RuleReqMatcher(this.context, this.message);

	public RuleActionProcessor(IContext context, IMessage message) {
		super(context, message);
	}

	@Override
	protected IReqProcessor getReqProcessorInstance() {
		return req;
	}
}
