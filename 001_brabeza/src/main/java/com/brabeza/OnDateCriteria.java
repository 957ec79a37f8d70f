/*
 * Widens the day to local midnight through 23:59:59.999 in the default time zone and hands that
 * span to SpanCriteria, so any task overlapping part of the day is kept; adding a calendar day
 * keeps 23- and 25-hour days whole.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps the tasks that are under way on a day.
 */
public class OnDateCriteria {

	public static LinkedList<Constraint> create(Date day) {
		Calendar start = Calendar.getInstance();
		start.setTime(day);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DAY_OF_MONTH, 1);
		end.add(Calendar.MILLISECOND, -1);
		return SpanCriteria.create(start.getTime(), end.getTime());
	}
}
