/*
 * Static date utilities built on SimpleDateFormat and the default Calendar: formatting, parsing,
 * day arithmetic, merging a date with a time of day, and counting days between two instants.
 */
package msh.lib.base.helpers;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper
{
	public static String getCurrentDate(String format)
	{
		Format formatter = new SimpleDateFormat(format);
		return formatter.format(new Date());
	}

	public static String getDateFormat(Date date, String format)
	{
		Format formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}

	public static Date fromString(String date, String format) throws ParseException
	{
		SimpleDateFormat f = new SimpleDateFormat(format);
		return f.parse(date);
	}

	public static Date addDays(Date dt, int days)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dt);
		calendar.add(Calendar.DATE, days);

		return calendar.getTime();
	}

	public static Date concatenateDates(Date yearMonthDay, Date hourMinute)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(hourMinute);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		// Seconds and milliseconds come from yearMonthDay; only hour and minute are taken from
		// hourMinute.
		cal.setTime(yearMonthDay);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);

		return cal.getTime();
	}

	public static long daysBetween(Date startDate, Date endDate)
	{
		Calendar calStart = Calendar.getInstance();
		calStart.setTime(startDate);

		// The clone keeps the calendar type and zone of calStart, and setTime then replaces its
		// instant.
		Calendar calEnd = (Calendar) calStart.clone();
		calEnd.setTime(endDate);

		long daysBetween = 0;
		// Counts day steps until start is no longer before end, so a partial day counts as one:
		// start 10:00 and end at 09:00 the next day gives 1, and an end before the start gives 0.
		while (calStart.before(calEnd))
		{
			calStart.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}

		return daysBetween;
	}
}
