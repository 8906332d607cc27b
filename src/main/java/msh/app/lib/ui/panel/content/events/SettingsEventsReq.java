package msh.app.lib.ui.panel.content.events;

import java.util.List;

import msh.lib.base.iface.IServerDesc;
import msh.lib.ui.panel.datareq.RequestAdapter;

/**
 * Request to get settings events
 * 
 */
public class SettingsEventsReq extends RequestAdapter {

	/**
	 * This field holds settings events even though it is named generalEvents.
	 */
	private List<String> generalEvents;
	private final String filename;

	/**
	 * Constructor
	 * @param d Server Description
	 * @param filename Path to events to read
	 */
	public SettingsEventsReq(IServerDesc d, String filename) {
		super(d);
		this.filename = filename;
	}

	/**
	 * Sets events
	 * @param events List of events
	 */
	public void setEvents(List<String> events) { 
		this.generalEvents = events; 
	}

	/**
	 * Returns events
	 * @return events
	 */
	public List<String> getEvents() {
		return generalEvents;
	}

	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}

}
