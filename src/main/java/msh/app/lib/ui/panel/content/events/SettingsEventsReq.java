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
	 * This field holds the settings events.
	 */
	private List<String> settingsEvents;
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
		this.settingsEvents = events; 
	}

	/**
	 * Returns events
	 * @return events
	 */
	public List<String> getEvents() {
		return settingsEvents;
	}

	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}

}
