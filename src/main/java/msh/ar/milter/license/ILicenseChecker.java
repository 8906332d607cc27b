/*
 * Contract for deciding whether one message may be processed under a given license.
 */
package msh.ar.milter.license;

import msh.app.lib.iface.IMessage;
import msh.app.lib.license.iface.ILicense;
import msh.lib.base.iface.IContext;

public interface ILicenseChecker {
	boolean proceed(IContext ctx, ILicense license, IMessage message);
}
