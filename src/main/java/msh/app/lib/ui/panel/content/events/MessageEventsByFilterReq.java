package msh.app.lib.ui.panel.content.events;

import java.util.List;

import msh.lib.base.iface.IServerDesc;
import msh.lib.ui.panel.datareq.RequestAdapter;

/**
 * Request to get log file by filter
 * 
 */
public class MessageEventsByFilterReq extends RequestAdapter {


	/**
	 * The filter is fixed at construction; the events are set once the request has been answered.
	 */
	private final String filter;
	private List<String> messageEvents;

	/**
	 * Constructor
	 * 
	 * @param desc Server Description
	 * @param filter Filter to search by
	 */
	public MessageEventsByFilterReq(IServerDesc desc, String filter) {
		super(desc);
		this.filter = filter;
	}

	/**
	 * Returns filter
	 * @return filter
	 */
	public String getFilter() { return this.filter; }

	/**
	 * Sets message events
	 * @param messageEvents List of events
	 */
	public void setEvents(List<String> messageEvents) {
		this.messageEvents = messageEvents;
	}

	/**
	 * Returns message events
	 * @return List of events
	 */
	public List<String> getMessageEvents() {
		return messageEvents;
	}
}
