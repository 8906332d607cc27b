/*
 * Describes blocking a message: it holds the milter status to answer with instead of accepting.
 * The status comes in through the constructor and is shown by its type.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Ends the message with a milter status instead of accepting it.
 */
public class BlockMessageActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 8490539026135319669L;

	private IMilterHandlerStatus milterHandlerStatus;

	public BlockMessageActionDesc(IMilterHandlerStatus milterHandlerStatus) {
		this.milterHandlerStatus = milterHandlerStatus;
	}

	public BlockMessageActionDesc(BlockMessageActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		// The status object is shared with oth rather than cloned, unlike the common part copied
		// above.
		this.milterHandlerStatus = oth.getMilterHandlerStatus();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new BlockMessageActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Block message";
	}

	public IMilterHandlerStatus getMilterHandlerStatus() {
		return milterHandlerStatus;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Goes through getType(), so a description built with a null status throws
		// NullPointerException here.
		return milterHandlerStatus.getType().toString();
	}
}
