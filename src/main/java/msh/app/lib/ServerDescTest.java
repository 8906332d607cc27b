/*
 * A ServerDesc with a test flag and an id. The two- and three-argument constructors keep the id
 * generated by MiscHelper.getGUID(12), while the id-taking constructors replace it. The
 * four-argument form passes a null custom value on to the five-argument one.
 */
package msh.app.lib;

import msh.lib.base.ServerDesc;
import msh.lib.base.helpers.MiscHelper;
import msh.lib.base.iface.IUserCredentials;

public class ServerDescTest extends ServerDesc {

	private static final long serialVersionUID = 1437186426163739057L;
	
	/**
	 * False unless setTest is called; no constructor sets it.
	 */
	private boolean test = false;
	
	private String id = MiscHelper.getGUID(12);

	public ServerDescTest(String serverAddress, int serverPort, IUserCredentials credentials) {
		super(serverAddress, serverPort, credentials);
	}
	
	public ServerDescTest(String serverAddress, int serverPort, IUserCredentials credentials, String id) {
		this(serverAddress, serverPort, credentials, id, null);		
	}

	public ServerDescTest(String serverAddress, int serverPort, IUserCredentials credentials, String id, Object custom) {
		super(serverAddress, serverPort, credentials, custom);
		this.id = id;
	}
	
	public ServerDescTest(String address, int port) {
		super(address, port);
	}
	
	public boolean isTest() {
		return test;
	}
	
	public void setTest(boolean test) {
		this.test = test;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
}
