/*
 * The seven days of the week, declared from SUNDAY, so SUNDAY has ordinal 0 and SATURDAY has
 * ordinal 6.
 */
package msh.app.lib;

public enum WeekDays {
	
	SUNDAY,
	
	MONDAY,
	
	TUESDAY,
	
	WEDNESDAY,
	
	THURSDAY,
	
	FRIDAY,
	
	SATURDAY;
	
}
