/*
 * Static helpers that cut calendars back to the start of a day or month, and map months to
 * quarters.
 */
package com.brabeza.view;

import java.util.Calendar;

/**
 * Date arithmetic on calendars.
 */
public class CalendarUtil {

	/**
	 * Moves a calendar to the start of its day, or of its month.
	 */
	public static void normalize(Calendar calendar, boolean toMonthStart) {
		if (toMonthStart) {
			// Only the month-start case moves the day; the time fields below are zeroed in both
			// cases.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
		}
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * The quarter, 1 to 4, of a month counted from 0.
	 */
	public static int quarterOf(int month) {
		// Integer division: months 0 to 2 give 1, 3 to 5 give 2, and 11 gives 4.
		return month / 3 + 1;
	}
}
