/*
 * A handler's verdict on a message: either one of the shared constants for the plain outcomes, or
 * a Custom status that carries an SMTP-style reply code, an extended code and a text. Fields are
 * set only in the constructors, so instances do not change after creation.
 */
package msh.app.lib;

import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.iface.MilterHandlerStatusType;

public class MilterHandlerStatus implements IMilterHandlerStatus {

	private static final long serialVersionUID = -2374657928812622120L;
	
	/**
	 * The shared constants have null codes and message; only the three-argument constructor fills
	 * these.
	 */
	public static final IMilterHandlerStatus ACCEPT = new MilterHandlerStatus(MilterHandlerStatusType.Accept);
	
	public static final IMilterHandlerStatus CONTINUE = new MilterHandlerStatus(MilterHandlerStatusType.Continue);
	
	public static final IMilterHandlerStatus DISCARD = new MilterHandlerStatus(MilterHandlerStatusType.Discard);
	
	public static final IMilterHandlerStatus REJECT = new MilterHandlerStatus(MilterHandlerStatusType.Reject);
	
	public static final IMilterHandlerStatus TEMPFAIL = new MilterHandlerStatus(MilterHandlerStatusType.Tempfail);
	

	/**
	 * Null unless the status was built as Custom.
	 */
	private String replyCode = null;
	
	private String exReplyCode = null;
	
	private String message = null;
	
	private MilterHandlerStatusType type = MilterHandlerStatusType.Continue;
	
	public MilterHandlerStatus(MilterHandlerStatusType type) {
		this.type = type;
	}
	
	/**
	 * Always sets the type to Custom, whatever codes are given.
	 */
	public MilterHandlerStatus(String code, String excode, String message) {
		type = MilterHandlerStatusType.Custom;
		replyCode = code;
		exReplyCode = excode;
		this.message = message;
	}
	
	@Override
	public String getRCode() {
		return replyCode;
	}

	@Override
	public String getXCode() {
		return exReplyCode;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public MilterHandlerStatusType getType() {
		return type;
	}

}
