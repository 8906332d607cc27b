/*
 * Describes when an autoresponder is active: a date range, an optional time-of-day range with an
 * all-day flag, a repeat pattern and a set of weekdays. The copy constructor, used by clone,
 * copies each Date and the weekday set, so a copy shares no mutable state with its source. The
 * setters and the three-argument constructor keep the Date objects they are given.
 */
package msh.shared;

import java.io.Serializable;
import java.util.Date;
import java.util.EnumSet;

import msh.app.lib.WeekDays;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.iface.ICloneable;

public class DateTimeRangeDesc implements Serializable, ICloneable<DateTimeRangeDesc>
{
	private static final long serialVersionUID = 8347441147236549944L;
	
	public enum Pattern
	{
		NO,
		DAILY,
	}
	
	private boolean enableTimeRange = false;
	private Date dateFrom = new Date();
	/**
	 * Field initializers run in textual order, so dateFrom is already set when dateTo is derived
	 * from it here. If this line moved above dateFrom, addDays would receive null.
	 */
	private Date dateTo = DateHelper.addDays( dateFrom, 1 );
	private boolean allDay = true;
	/**
	 * Both hours default to the moment of construction, so hourFrom equals hourTo until one is
	 * set.
	 */
	private Date hourFrom = new Date();
	private Date hourTo = new Date();
	private DateTimeRangeDesc.Pattern pattern = Pattern.NO;
	/**
	 * Starts as an empty set rather than null. The copy constructor passes the source's set to
	 * EnumSet.copyOf, which throws on null.
	 */
	private EnumSet<WeekDays> weekDays = EnumSet.noneOf( WeekDays.class );
	
	public DateTimeRangeDesc()
	{
	}
	
	/**
	 * Date is mutable, so this copy gets its own Date objects and weekDays set; a change through
	 * one object does not show in the other.
	 */
	public DateTimeRangeDesc( DateTimeRangeDesc oth )
	{
		this.dateFrom = copy( oth.dateFrom );
		this.dateTo = copy( oth.dateTo );
		this.enableTimeRange = oth.enableTimeRange;
		this.allDay = oth.allDay;
		this.hourFrom = copy( oth.hourFrom );
		this.hourTo = copy( oth.hourTo );
		this.pattern = oth.pattern;
		this.weekDays = EnumSet.copyOf( oth.weekDays );
	}
	
	/**
	 * Date.clone gives an independent copy, and a null date stays null instead of throwing.
	 */
	private static Date copy( Date date )
	{
		return date == null ? null : (Date)date.clone();
	}
	
	/**
	 * Keeps the given Date references without copying them and stores the active flag as
	 * enableTimeRange. allDay, the hours, pattern and weekDays stay at their defaults.
	 */
	public DateTimeRangeDesc( boolean active, Date dateFrom, Date dateTo )
	{
		setDateFrom( dateFrom );
		setDateTo( dateTo );
		setTimeRangeEnable( active );
	}
	
	@Override
	public DateTimeRangeDesc clone()
	{
		return new DateTimeRangeDesc( this );
	}
	
	public Date getDateFrom()
	{
		return dateFrom;
	}
	
	public void setDateFrom( Date dateFrom )
	{
		this.dateFrom = dateFrom;
	}
	
	public Date getDateTo()
	{
		return dateTo;
	}
	
	public void setDateTo( Date dateTo )
	{
		this.dateTo = dateTo;
	}
	
	/**
	 * Is time range using.
	 * 
	 * @return True if time range is enabled.
	 */
	public boolean isTimeRangeEnabled()
	{
		return enableTimeRange;
	}
	
	public void setTimeRangeEnable( boolean active )
	{
		enableTimeRange = active;
	}
	
	public boolean isAllDay()
	{
		return allDay;
	}
	
	public void setAllDay( boolean allDay )
	{
		this.allDay = allDay;
	}
	
	public Date getHourFrom()
	{
		return hourFrom;
	}
	
	public void setHourFrom( Date hourFrom )
	{
		this.hourFrom = hourFrom;
	}
	
	public Date getHourTo()
	{
		return hourTo;
	}
	
	public void setHourTo( Date hourTo )
	{
		this.hourTo = hourTo;
	}
	
	public DateTimeRangeDesc.Pattern getPattern()
	{
		return pattern;
	}
	
	public void setPattern( DateTimeRangeDesc.Pattern pattern )
	{
		this.pattern = pattern;
	}
	
	public EnumSet<WeekDays> getWeekDays()
	{
		return weekDays;
	}
	
	public void setWeekDays( EnumSet<WeekDays> weekDays )
	{
		this.weekDays = weekDays;
	}
}
