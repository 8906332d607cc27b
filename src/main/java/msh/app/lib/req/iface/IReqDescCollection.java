/*
 * Typed collection of IReqDesc items that also reports an AnyOrAllType condition state.
 */
package msh.app.lib.req.iface;

import msh.app.lib.AnyOrAllType;
import msh.lib.base.iface.ICollectionT;

public interface IReqDescCollection
extends
ICollectionT<IReqDesc> {

	AnyOrAllType getConditionState();
}
