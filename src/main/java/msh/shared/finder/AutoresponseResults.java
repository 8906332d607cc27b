/*
 * Maps each reply sender address to the result built for it.
 */
package msh.shared.finder;

import java.util.HashMap;

public class AutoresponseResults extends HashMap<String, AutoresponseResult> {

	private static final long serialVersionUID = 2L;
}
