package msh.lib.base.cmdline;

import java.util.HashMap;

/**
 * Values of the "-name value" command line arguments, keyed by name without the dash.
 */
public class CommandLineArgs extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;
}
