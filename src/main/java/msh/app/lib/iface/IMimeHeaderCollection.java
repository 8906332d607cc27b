/*
 * Ordered header list that adds lookup and value setting by header name.
 */
package msh.app.lib.iface;

import msh.lib.base.iface.ICollectionT;

/**
 * Ordered header list.
 */
public interface IMimeHeaderCollection extends ICollectionT<IMimeHeader>
{
	IMimeHeader getHeader(String name);

	void setHeaderValue(String name, String value);
}
