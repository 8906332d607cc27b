package msh.app.lib.action.iface;

import java.io.Serializable;

import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.lib.base.iface.ICloneable;

/**
 * Action description: what to do with a message, the conditions and exceptions deciding whether
 * it applies, its sub-actions and whether later actions are looked at.
 */
public interface IActionDesc extends Serializable, ICloneable<IActionDesc> {

	String getActionName();

	boolean isActive();

	IActionDescCollection getActions();

	IReqDescCollection getConditions();

	void setConditions(IReqDescCollection conditions);

	IReqDescCollection getExceptions();

	void setExceptions(IReqDescCollection exceptions);

	IReqDescCollection getMatchedConditions();

	void setMatchedConditions(IReqDescCollection matched);

	NextActionDesc getNextAction();
}
