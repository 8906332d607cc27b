/*
 * Descriptor type whose values must be cloneable, serializable and comparable with other IReqDesc
 * values.
 */
package msh.app.lib.req.iface;

import java.io.Serializable;

import msh.lib.base.iface.ICloneable;

public interface IReqDesc
extends
ICloneable<IReqDesc>,
Serializable,
Comparable<IReqDesc> {

}
