package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

public class WorkTimeTest {

	@Test
	public void calendarExceptionTakesAWorkingDayOut() {
		ProjectCalendar base = new ProjectFile().addDefaultBaseCalendar();
		GregorianCalendar wednesday = new GregorianCalendar(2026, 0, 7);
		base.addCalendarException(wednesday.getTime(), wednesday.getTime());
		WorkCalendar calendar = new WorkCalendar(base, new ProjectImporter());

		assertEquals(480.0, calendar.getWorkingTime(2), 0.0);
		assertEquals(0.0, calendar.getWorkingTime(7), 0.0);
		assertTrue(calendar.isWorkingDay(wednesday, false));
		assertFalse(calendar.isWorkingDay(wednesday, true));

		long monday = new GregorianCalendar(2026, 0, 5).getTimeInMillis();
		long saturday = new GregorianCalendar(2026, 0, 10).getTimeInMillis();
		assertEquals(5 * 480.0, calendar.countWorkHours(monday, saturday), 0.0);
		assertEquals(4 * 480.0, calendar.getWorkHours(monday, saturday), 0.0);
	}

	@Test
	public void durationsConvertWithEightHourDays() {
		assertEquals(16.0, new Duration(2, TimeUnitType.DAYS, null).convertTo(TimeUnitType.HOURS).getValue(), 1e-9);
		assertEquals(TimeUnitType.DAYS, TimeUnitType.getInstance(TimeUnit.ELAPSED_DAYS));
	}
}
