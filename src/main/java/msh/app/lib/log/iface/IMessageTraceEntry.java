/*
 * Describes one serializable, cloneable and comparable trace entry carrying a number, a date, an
 * entry type and a text value.
 */
package msh.app.lib.log.iface;

import java.io.Serializable;
import java.util.Date;

import msh.lib.base.iface.ICloneable;

/**
 * Single trace entry.
 * 
 *
 */
public interface IMessageTraceEntry extends Serializable, ICloneable<IMessageTraceEntry>, Comparable<IMessageTraceEntry>  {
	long getNumber();
	Date getDate();
	EnumProcessingTraceType getType();
	String getValue();
}
