package msh.app.lib.ui.panel.content.events;

import msh.lib.base.iface.IServerDesc;
import msh.lib.ui.panel.datareq.RequestAdapter;

/**
 * Request to get one message's log
 * 
 */
public class MessageEventReq extends RequestAdapter {

	/**
	 * The id is the message's event line; the value is its log, set once the request has been
	 * answered.
	 */
	private String id;
	private String value;

	/**
	 * Constructor
	 * 
	 * @param d Server description
	 */
	public MessageEventReq(IServerDesc d) {
		super(d);
	}

	public void setId(String id) { this.id = id; }

	public String getId() { return id; }

	public void setValue(String value) { this.value = value; }

	public String getValue() { return value; }
}
