/*
 * Groups string values under a Class key, keeping the order in which values were added for each
 * key. getCollection hands out the live map rather than a copy.
 */
package msh.app.lib;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MultiRecipientsMapDesc {
	
	private Map<Class<?>, List<String>> collection = new HashMap<Class<?>, List<String>>();
	
	/**
	 * put(A, "x") then put(A, "y") leaves A mapped to ["x", "y"]; the new Vector is discarded when
	 * the key already exists.
	 */
	public void put(Class<?> c, String value) {
		List<String> list = new Vector<String>();
		if (collection.containsKey(c)) {
			list = collection.get(c);
		}	
		list.add(value);
		collection.put(c, list);
	}

	public Map<Class<?>, List<String>> getCollection() {
		return collection;
	}

}
