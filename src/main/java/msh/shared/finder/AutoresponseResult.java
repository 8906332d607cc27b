/*
 * Holds, for one reply sender, the name of the matching rule and clones of that rule's
 * autoresponse message and forward settings.
 */
package msh.shared.finder;

import msh.shared.AutoresponderForward;
import msh.shared.AutoresponseMessage;

public class AutoresponseResult {

	private AutoresponseMessage autoMessage = null;

	private AutoresponderForward autoForward = null;

	private final String ruleName;

	public AutoresponseResult(String ruleName, AutoresponseMessage msg,
			AutoresponderForward fwd) throws CloneNotSupportedException {
		this.ruleName = ruleName;
		// A null fwd or msg throws NullPointerException, and fwd is cloned before msg.
		this.setAutoForward(fwd.clone());
		this.setAutoMessage(msg.clone());
	}

	public AutoresponseMessage getAutoMessage() {
		return autoMessage;
	}

	public void setAutoMessage(AutoresponseMessage autoMessage) {
		this.autoMessage = autoMessage;
	}

	public AutoresponderForward getAutoForward() {
		return autoForward;
	}

	public void setAutoForward(AutoresponderForward autoForward) {
		this.autoForward = autoForward;
	}

	public String getRuleName() {
		return ruleName;
	}

}
