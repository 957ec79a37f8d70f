/*
 * Wraps an MPXJ ProjectCalendarException. The from and to dates are copied into fields once, at
 * construction. The date test and the working flag are read from the exception on each call. The
 * three start and end pairs come from WorkHours, by index 0, 1 and 2.
 */
package com.brabeza;

import java.util.Date;

import net.sf.mpxj.ProjectCalendarException;

/**
 * A calendar's exception: days that work other hours than the week says, or none.
 */
public class CalendarException {

	final Date fromDate;
	final Date toDate;
	private final ProjectCalendarException exception;

	public CalendarException(ProjectCalendarException exception) {
		this.exception = exception;
		this.fromDate = exception.getFromDate();
		this.toDate = exception.getToDate();
	}

	public boolean appliesTo(Date date) {
		return exception.contains(date);
	}

	public boolean isWorking() {
		return exception.getWorking();
	}

	public Date getStart1() {
		return WorkHours.start(exception, 0);
	}

	public Date getEnd1() {
		return WorkHours.end(exception, 0);
	}

	public Date getStart2() {
		return WorkHours.start(exception, 1);
	}

	public Date getEnd2() {
		return WorkHours.end(exception, 1);
	}

	public Date getStart3() {
		return WorkHours.start(exception, 2);
	}

	public Date getEnd3() {
		return WorkHours.end(exception, 2);
	}
}
