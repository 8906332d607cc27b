/*
 * Holds one shared public constant string, RMI_VERSION.
 */
package msh.app.lib;

public class GLOBALDEF {
	public static final String RMI_VERSION = "1ff70910-60f5-4142-8f67-318b842c722d";
}
