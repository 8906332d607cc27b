/*
 * A named, identified rule that stores its actions, conditions, exceptions, matched conditions and
 * next action through ActionDescAdapter. Each new instance takes its id from
 * MiscHelper.getGUID(12). The copy constructor wraps the other rule's collections in new
 * collection objects and clones its next action. It does not copy the id, so a clone carries a
 * freshly generated id.
 */
package msh.app.lib;

import msh.app.lib.action.desc.ActionDescAdapter;
import msh.app.lib.action.desc.ActionDescCollection;
import msh.app.lib.iface.IRule;
import msh.app.lib.req.ReqDescCollection;
import msh.lib.base.helpers.MiscHelper;

public class Rule extends ActionDescAdapter implements IRule {

	private static final long serialVersionUID = -3584099092567123447L;
	
	private String name;
	
	private String id = MiscHelper.getGUID(12);
	
	public Rule() {
		
	}
	
	public Rule(String name) {
		this.name = name;
	}
	
	/**
	 * Requires oth.getNextAction() to be non-null, because clone is called on it.
	 */
	public Rule(IRule oth) throws CloneNotSupportedException {
		this.name = oth.getActionName();
		setActions(new ActionDescCollection(oth.getActions()));
		setActive(oth.isActive());
		setConditions(new ReqDescCollection(oth.getConditions()));
		setExceptions(new ReqDescCollection(oth.getExceptions()));
		setMatchedConditions(new ReqDescCollection(oth.getMatchedConditions()));
		setNextAction(oth.getNextAction().clone());
	}

	@Override
	public Rule clone() throws CloneNotSupportedException {
		return new Rule(this);
	}

	/**
	 * The rule name is stored here and exposed as the action name.
	 */
	@Override
	public String getActionName() {
		return name;
	}
	
	public void setActionName(String name) {
		this.name = name;
	}

	@Override
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

}
