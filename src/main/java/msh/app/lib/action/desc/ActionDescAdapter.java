/*
 * Holds the state every action description shares: sub-actions, the active flag, condition,
 * exception and matched-condition collections, and the next-action flags. Each subclass copy
 * constructor first calls the deep-copy constructor here and then copies its own fields. clone
 * here starts from super.clone and replaces every collection and the flags with fresh copies.
 * Setters store the reference passed in, so a collection set that way is shared with the caller.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.iface.IReqDescCollection;

/**
 * Common part of every action description: sub-actions, active flag (on by default),
 * conditions, exceptions, the conditions that matched last and the next-action flags.
 */
public abstract class ActionDescAdapter implements IActionDesc {

	private static final long serialVersionUID = -6480232125983541137L;

	/**
	 * Every collection and the flags start as new empty or default objects. A description made
	 * with the no-argument constructor therefore never returns null from its getters.
	 */
	private IActionDescCollection actions = new ActionDescCollection();
	/**
	 * Starts true, so a new description is active unless setActive(false) is called.
	 */
	private boolean active = true;
	private IReqDescCollection conditions = new ReqDescCollection();
	private IReqDescCollection exceptions = new ReqDescCollection();
	private IReqDescCollection matchedConditions = new ReqDescCollection();
	private NextActionDesc nextAction = new NextActionDesc();

	public ActionDescAdapter() {
	}

	/**
	 * Deep copy of the common part.
	 */
	public ActionDescAdapter(IActionDesc oth) throws CloneNotSupportedException {
		// Each collection of oth is rebuilt into a new one. oth.getNextAction() must not be null,
		// or this constructor throws NullPointerException.
		this.actions = new ActionDescCollection(oth.getActions());
		this.active = oth.isActive();
		this.conditions = new ReqDescCollection(oth.getConditions());
		this.exceptions = new ReqDescCollection(oth.getExceptions());
		this.matchedConditions = new ReqDescCollection(oth.getMatchedConditions());
		this.nextAction = oth.getNextAction().clone();
	}

	/**
	 * Field by field copy of the description, with the common part copied deeply.
	 */
	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		// super.clone copies every field, subclass fields included, as references. The lines below
		// then swap the collections and flags for new ones so the copy and the source never share
		// them.
		ActionDescAdapter copy = (ActionDescAdapter) super.clone();
		copy.actions = new ActionDescCollection(actions);
		copy.conditions = new ReqDescCollection(conditions);
		copy.exceptions = new ReqDescCollection(exceptions);
		copy.matchedConditions = new ReqDescCollection(matchedConditions);
		copy.nextAction = nextAction.clone();
		return copy;
	}

	@Override
	public IActionDescCollection getActions() {
		return actions;
	}

	/**
	 * Keeps the given collection itself, with no copy, so later changes by the caller show up
	 * here.
	 */
	public void setActions(IActionDescCollection actions) {
		this.actions = actions;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public IReqDescCollection getConditions() {
		return conditions;
	}

	@Override
	public void setConditions(IReqDescCollection conditions) {
		this.conditions = conditions;
	}

	@Override
	public IReqDescCollection getExceptions() {
		return exceptions;
	}

	@Override
	public void setExceptions(IReqDescCollection exceptions) {
		this.exceptions = exceptions;
	}

	@Override
	public IReqDescCollection getMatchedConditions() {
		return matchedConditions;
	}

	@Override
	public void setMatchedConditions(IReqDescCollection matchedConditions) {
		this.matchedConditions = matchedConditions;
	}

	@Override
	public NextActionDesc getNextAction() {
		return nextAction;
	}

	public void setNextAction(NextActionDesc nextAction) {
		this.nextAction = nextAction;
	}
}
