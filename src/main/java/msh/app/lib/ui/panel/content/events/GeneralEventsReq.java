/*
 * Pairs a server description with a file name fixed at construction, and holds the general event
 * lines; getGeneralEvents returns null until setGeneralEvents runs.
 */
package msh.app.lib.ui.panel.content.events;

import java.util.List;

import msh.lib.base.iface.IServerDesc;
import msh.lib.ui.panel.datareq.RequestAdapter;

/**
 * Request to get general server events
 * 
 */
public class GeneralEventsReq extends RequestAdapter {

	private List<String> generalEvents;
	/**
	 * Final, so one request names exactly one file.
	 */
	private final String filename;

	/**
	 * Constructor
	 * 
	 * @param d Server description
	 */
	public GeneralEventsReq(IServerDesc d, String filename) {
		super(d);
		this.filename = filename;
	}

	public void setGeneralEvents(List<String> generalEvents) { this.generalEvents = generalEvents; }

	public List<String> getGeneralEvents() {
		return generalEvents;
	}

	public String getFilename() { return filename; }

}
