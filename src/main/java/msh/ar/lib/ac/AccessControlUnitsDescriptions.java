/*
 * Maps access-control unit ids to readable labels. The constructor seeds fixed labels for the
 * UAC_ELEMENTS ids. For any other id, get falls back to the rule collection given through
 * setRulesRef and returns the name of the rule whose id matches.
 */
package msh.ar.lib.ac;

import java.util.HashMap;

import msh.lib.base.helpers.StringHelper;
import msh.shared.AutoresponderDesc;
import msh.shared.AutoresponderDescCollection;

public class AccessControlUnitsDescriptions extends HashMap<String,  String> {

	private static final long serialVersionUID = 306642299128852522L;

	/**
	 * Overloads rather than overrides HashMap.get(Object), so calls whose argument has a static
	 * type of Object skip the rule fallback.
	 */
	public String get(String id) {
		if(containsKey(id)){
			// The cast picks HashMap.get(Object); without it the call would resolve to this method
			// and recurse.
			return get((Object)id);
		}else{
			// An id missing from the map needs setRulesRef to have been called first, because the
			// loop reads rules directly.
			for(AutoresponderDesc rule : rules){
				if(StringHelper.equal(rule.getId(), id)) return rule.getName();
			}			
		}
		// Returned when neither a fixed label nor any rule id matches.
		return null;
	}
	
	private AutoresponderDescCollection rules;
	public void setRulesRef(AutoresponderDescCollection rules){
		this.rules = rules;
	}
	
	public AccessControlUnitsDescriptions(){
		super();
		put(UAC_ELEMENTS.NODE_RULES, "Tree Node: Autoresponder Rules");		
		put(UAC_ELEMENTS.NODE_ACCESS_CONTROL, "Tree Node: Access Control");
		put(UAC_ELEMENTS.NODE_EVENTS, "Tree Node: Events");
		put(UAC_ELEMENTS.NODE_LICENSE, "Tree Node: License");
		put(UAC_ELEMENTS.NODE_LDAP, "Tree Node: LDAP Directory Service");
		put(UAC_ELEMENTS.NODE_CONFIG, "Tree Node: Config");
		
		put(UAC_ELEMENTS.RULES_ADD_NEW_CLONE, "Rules: Add new or clone rule");
		put(UAC_ELEMENTS.RULES_EDIT, "Rules: Edit rules");
		put(UAC_ELEMENTS.RULES_REMOVE, "Rules: Remove rules");
		put(UAC_ELEMENTS.RULES_FORWARD, "Rules: Forward option in rule wizard");
		
		put(UAC_ELEMENTS.SETTINGS_COPY, "Rules: Copy rules and settings to/from this server");
	}
}
