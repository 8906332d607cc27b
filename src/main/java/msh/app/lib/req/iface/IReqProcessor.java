/*
 * proceed takes an IReqDescCollection; the other methods report matches as any/all flags, a
 * class-keyed string map, or a collection.
 */
package msh.app.lib.req.iface;

import java.util.List;
import java.util.Map;

public interface IReqProcessor {

	void proceed(IReqDescCollection reqs);

	boolean isAnyMatched();
	boolean isAllMatched();

	Map<Class<?>, List<String>> getMatchedMap();
	IReqDescCollection getMatched();
}
