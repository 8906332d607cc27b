/*
 * Fixed UUID-style ids that name access-control units: tree nodes, rule operations and settings
 * copying. The same constants key the labels in AccessControlUnitsDescriptions and the entries in
 * UAC_FACTORY.
 */
package msh.ar.lib.ac;

public class UAC_ELEMENTS {
	public static final String NODE_RULES = "07d87cb9-0064-4842-a308-36b811af9029";
	
	public static final String NODE_ACCESS_CONTROL = "0c4b5f26-78be-4b37-bb45-7d7124db54cd";
	public static final String NODE_EVENTS = "45617eba-b1fc-4549-9027-2664ddb34629";
	public static final String NODE_LICENSE = "e99ec1fc-f211-48dc-9e89-12ffdc189267";
	public static final String NODE_LDAP = "25fbeb5b-f037-4590-a025-546065382cd7";
	public static final String NODE_CONFIG = "c45985d1-78a4-433d-abab-4c76e728e520";
	
	/**
	 * Changing a value here changes it for its label entry and its default entry together, since
	 * both refer to these constants.
	 */
	public static final String RULES_ADD_NEW_CLONE = "c52b5fed-ccab-4c5b-9860-63b5ca822534";
	public static final String RULES_REMOVE = "6a5126da-0368-4685-9d9e-b00d05d7375b";
	public static final String RULES_EDIT = "28bac03f-3950-4576-9cf8-8a4b5f6beee9";
	public static final String RULES_FORWARD = "0ff11507-9fb2-4e2d-a99b-06feccfb14cd";
	
	public static final String SETTINGS_COPY ="4017a64a-376c-491d-abe3-18aefb04678d";
}
