/*
 * Tests WorkCalendar on MPXJ's default base calendar (Monday to Friday, 480 minutes a day) with
 * exceptions added. It checks the working time of each day, working-day checks with and without
 * exceptions, and minute counts between two days. A span runs from midnight to midnight, so its
 * last day is not counted: 5 to 10 January covers Monday to Friday.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

public class WorkTimeTest {

	@Test
	public void calendarExceptionTakesAWorkingDayOut() {
		ProjectCalendar base = new ProjectFile().addDefaultBaseCalendar();
		GregorianCalendar wednesday = new GregorianCalendar(2026, 0, 7);
		// A non-working exception on Wednesday the 7th.
		base.addCalendarException(wednesday.getTime(), wednesday.getTime());
		WorkCalendar calendar = new WorkCalendar(base, new ProjectImporter());

		assertEquals(480.0, calendar.getWorkingTime(2), 0.0);
		assertEquals(0.0, calendar.getWorkingTime(7), 0.0);
		// With false the exception is ignored; with true it takes Wednesday out.
		assertTrue(calendar.isWorkingDay(wednesday, false));
		assertFalse(calendar.isWorkingDay(wednesday, true));

		long monday = new GregorianCalendar(2026, 0, 5).getTimeInMillis();
		long saturday = new GregorianCalendar(2026, 0, 10).getTimeInMillis();
		// countWorkMinutes counts the five plain weekdays, 5 × 480. getWorkMinutes drops the
		// Wednesday exception, leaving 4 × 480.
		assertEquals(5 * 480.0, calendar.countWorkMinutes(monday, saturday), 0.0);
		assertEquals(4 * 480.0, calendar.getWorkMinutes(monday, saturday), 0.0);
	}

	private static long day(int day) {
		return new GregorianCalendar(2026, 0, day).getTimeInMillis();
	}

	/** Adds a working exception over the days, its shifts given as pairs of hours. */
	private static void addWorkingException(ProjectCalendar base, int from, int to, int... hours) {
		// The hours must come in pairs of start and end.
		ProjectCalendarException exception = base.addCalendarException(new GregorianCalendar(2026, 0, from).getTime(),
				new GregorianCalendar(2026, 0, to).getTime());
		for (int i = 0; i < hours.length; i += 2) {
			// Every range is dated on the first day of the exception.
			exception.addRange(new DateRange(new GregorianCalendar(2026, 0, from, hours[i], 0).getTime(),
					new GregorianCalendar(2026, 0, from, hours[i + 1], 0).getTime()));
		}
	}

	@Test
	public void exceptionsCountOnlyTheirDaysWithinTheQuery() {
		ProjectCalendar base = new ProjectFile().addDefaultBaseCalendar();
		base.addCalendarException(new GregorianCalendar(2026, 0, 5).getTime(), new GregorianCalendar(2026, 0, 9).getTime());
		// The weekend of 17 and 18 January works 8 to 12 and 13 to 17, 480 minutes a day. On the
		// 21st a single shift gives 240 minutes.
		addWorkingException(base, 17, 18, 8, 12, 13, 17);
		addWorkingException(base, 21, 21, 8, 12);
		WorkCalendar calendar = new WorkCalendar(base, new ProjectImporter());

		// Thursday to Monday: only Thursday and Friday of the week off are taken out
		assertEquals(480.0, calendar.getWorkMinutes(day(8), day(13)), 0.0);
		// Friday to Monday: both days of the working weekend are added
		assertEquals(4 * 480.0, calendar.getWorkMinutes(day(16), day(20)), 0.0);
		// a working day of one shift works that shift only
		assertEquals(240.0, calendar.getWorkMinutes(day(21), day(22)), 0.0);
	}

	@Test
	public void durationsConvertWithEightHourDays() {
		// Two days at eight hours make 16 hours.
		assertEquals(16.0, new Duration(2, TimeUnitType.DAYS, null).convertTo(TimeUnitType.HOURS).getValue(), 1e-9);
		assertEquals(TimeUnitType.DAYS, TimeUnitType.getInstance(TimeUnit.ELAPSED_DAYS));
	}
}
