package msh.app.lib.log.iface;

import msh.app.lib.iface.IMilterHandlerStatus;

/**
 * What building a message log found out: the parts of the log file name (entry type,
 * processing time, verdict, message id, queue id) and the message's From and To.
 */
public class MessageLogCreatorResult {

	private String id;
	private String from;
	private String to;
	private EnumProcessingTraceType entryType;
	private long time;
	private IMilterHandlerStatus milterHandlerStatus;
	private String queueID;

	public String getId() {
		return id;
	}

	public void setMessageId(String id) {
		this.id = id;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public EnumProcessingTraceType getEntryType() {
		return entryType;
	}

	public void setEntryType(EnumProcessingTraceType entryType) {
		this.entryType = entryType;
	}

	/**
	 * Processing time in milliseconds.
	 */
	public long getTime() {
		return time;
	}

	public void setProcessingTime(long time) {
		this.time = time;
	}

	public IMilterHandlerStatus getMilterHandlerStatus() {
		return milterHandlerStatus;
	}

	public void setMilterHandlerStatus(IMilterHandlerStatus milterHandlerStatus) {
		this.milterHandlerStatus = milterHandlerStatus;
	}

	public String getQueueID() {
		return queueID;
	}

	public void setQueueID(String queueID) {
		this.queueID = queueID;
	}
}
