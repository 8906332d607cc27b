/*
 * The two kinds a license-per value counts by: User or Server.
 */
package msh.app.lib.license.iface;

public enum LicensePerType {
	User,
	Server;
}
