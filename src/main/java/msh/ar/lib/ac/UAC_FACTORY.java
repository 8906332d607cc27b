/*
 * Builds the default access-control set, in which every unit is open.
 */
package msh.ar.lib.ac;

import msh.app.lib.ac.AccessControlUnit;
import msh.app.lib.ac.AccessControlUnits;
import msh.app.lib.ac.iface.AccessType;
import msh.app.lib.ac.iface.IAccessControlUnits;

public class UAC_FACTORY {
	/**
	 * Returns a new AccessControlUnits on each call, so callers can change it without touching
	 * later defaults. Each of the eleven UAC_ELEMENTS ids is added once with AccessType.Available.
	 * An id added to UAC_ELEMENTS gets no default unless a line is also added here.
	 */
	public static IAccessControlUnits getDefaults(){
		AccessControlUnits units = new AccessControlUnits();
		units.add(new AccessControlUnit(UAC_ELEMENTS.NODE_RULES, AccessType.Available));		
		units.add(new AccessControlUnit(UAC_ELEMENTS.NODE_ACCESS_CONTROL, AccessType.Available));
		units.add(new AccessControlUnit(UAC_ELEMENTS.NODE_EVENTS, AccessType.Available));
		units.add(new AccessControlUnit(UAC_ELEMENTS.NODE_LICENSE, AccessType.Available));
		units.add(new AccessControlUnit(UAC_ELEMENTS.NODE_LDAP, AccessType.Available));
		units.add(new AccessControlUnit(UAC_ELEMENTS.NODE_CONFIG, AccessType.Available));
		units.add(new AccessControlUnit(UAC_ELEMENTS.RULES_ADD_NEW_CLONE, AccessType.Available));
		units.add(new AccessControlUnit(UAC_ELEMENTS.RULES_EDIT, AccessType.Available));
		units.add(new AccessControlUnit(UAC_ELEMENTS.RULES_REMOVE, AccessType.Available));
		units.add(new AccessControlUnit(UAC_ELEMENTS.RULES_FORWARD, AccessType.Available));		
		units.add(new AccessControlUnit(UAC_ELEMENTS.SETTINGS_COPY, AccessType.Available));
		return units;
	}
}
