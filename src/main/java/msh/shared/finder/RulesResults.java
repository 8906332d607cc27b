/*
 * Maps each applied rule's name to its per-sender autoresponse results.
 */
package msh.shared.finder;

import java.util.HashMap;

public class RulesResults extends HashMap<String, AutoresponseResults> {

	private static final long serialVersionUID = -5260457945199024620L;

}
