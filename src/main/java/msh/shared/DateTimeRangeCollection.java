/*
 * Ordered, serializable list of date-time range descriptions that adds nothing to Vector.
 */
package msh.shared;

import java.io.Serializable;
import java.util.Vector;

public class DateTimeRangeCollection extends Vector<DateTimeRangeDesc> implements Serializable
{
	private static final long serialVersionUID = 1L;
}
