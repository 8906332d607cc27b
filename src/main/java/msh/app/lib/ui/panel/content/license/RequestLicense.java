/*
 * Carries one license request for a server through the data dispatcher and, once filled in through
 * the setters, the server token, the license (which the panel accepts as null) and a count of used
 * licenses.
 */
package msh.app.lib.ui.panel.content.license;

import msh.app.lib.license.iface.ILicense;
import msh.lib.base.iface.IServerDesc;
import msh.lib.ui.panel.datareq.RequestAdapter;

public class RequestLicense extends RequestAdapter {
	private ILicense license;
	private String token;
	private int usedLicenses; 
	
	public RequestLicense(IServerDesc d) {
		super(d);
	}
	
	public String getToken() {
		return token;
	}
	
	public ILicense getLicense() {
		return this.license;
	}

	public void setLicense(ILicense license) {
		this.license = license;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public void setUsedLicenses(int usedLicenses) {
		this.usedLicenses = usedLicenses;
	}
	
	public int getUsedLicenses() {
		return this.usedLicenses;
	}
}
