/*
 * Holds a server description, passed to RequestAdapter, and three lists of event strings. The
 * constructor sets none of the lists, so each getter returns null until its setter has run.
 */
package msh.app.lib.ui.panel.content.events;

import java.util.List;

import msh.lib.base.iface.IServerDesc;
import msh.lib.ui.panel.datareq.RequestAdapter;

/**
 * Request to get server events
 * 
 */
public class EventsCountReq extends RequestAdapter {

	/**
	 * Setters keep the list they are given, so the caller and this request share the same list.
	 */
	private List<String> generalEventsPageCount;
	private List<String> settingsEventsPageCount;
	private List<String> messageEvents;

	/**
	 * Constructor
	 * 
	 * @param d Server description
	 */
	public EventsCountReq(IServerDesc d) {
		super(d);
	}

	public void setGeneralEventsPageCount(List<String> generalEventsPageCount) { this.generalEventsPageCount = generalEventsPageCount; }

	public void setSettingsEventsPageCount(List<String> settingsEventsPageCount) { this.settingsEventsPageCount = settingsEventsPageCount; }

	public List<String> getGeneralEventsPageCount() { return generalEventsPageCount; }

	public List<String> getSettingsEventsPageCount() { return settingsEventsPageCount; }

	public void setMessagesEvents(List<String> messageEvents) { this.messageEvents = messageEvents; }

	public List<String> getMessageEvents() { return messageEvents; }
}
