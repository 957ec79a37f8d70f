/*
 * Gives the views a weekday's working time as up to three start and end pairs. The pairs come
 * either from an MPXJ range set or, when built from a day number, from MPXJ's default morning and
 * afternoon ranges. Every getter goes through range, which yields null for a missing set or a
 * missing range, so a day off reads as all nulls.
 */
package com.brabeza;

import java.util.Date;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarDateRanges;
import net.sf.mpxj.ProjectCalendarHours;

/**
 * The working hours of a day of the week: up to three ranges.
 */
public class WorkHours {

	/**
	 * Null for a non-working day; the getters rely on range to handle that.
	 */
	private final ProjectCalendarDateRanges ranges;

	/** The hours a calendar gives a day; none where it gives none. */
	public WorkHours(ProjectCalendarHours hours) {
		this.ranges = hours;
	}

	/** MPXJ's default hours for a day of the week, 0 being Sunday: the weekdays work. */
	public WorkHours(int day) {
		ProjectCalendarDateRanges hours = null;
		// Only Monday (1) to Friday (5) get ranges; Sunday (0) and Saturday (6) keep null ranges.
		if (day > 0 && day < 6) {
			// The empty body makes an anonymous subclass, so the range set can be created directly
			// here.
			hours = new ProjectCalendarDateRanges() {
			};
			hours.addRange(ProjectCalendar.DEFAULT_WORKING_MORNING);
			hours.addRange(ProjectCalendar.DEFAULT_WORKING_AFTERNOON);
		}
		this.ranges = hours;
	}

	static Date start(ProjectCalendarDateRanges ranges, int index) {
		DateRange range = range(ranges, index);
		return null == range ? null : range.getStart();
	}

	static Date end(ProjectCalendarDateRanges ranges, int index) {
		DateRange range = range(ranges, index);
		return null == range ? null : range.getEnd();
	}

	private static DateRange range(ProjectCalendarDateRanges ranges, int index) {
		// An index past the last range is not an error: start(ranges, 2) on a two-range day yields
		// null.
		if (null == ranges || index >= ranges.getRangeCount()) {
			return null;
		}
		return ranges.getRange(index);
	}

	public Date getStart1() {
		return start(ranges, 0);
	}

	public Date getEnd1() {
		return end(ranges, 0);
	}

	public Date getStart2() {
		return start(ranges, 1);
	}

	public Date getEnd2() {
		return end(ranges, 1);
	}

	public Date getStart3() {
		return start(ranges, 2);
	}

	public Date getEnd3() {
		return end(ranges, 2);
	}
}
