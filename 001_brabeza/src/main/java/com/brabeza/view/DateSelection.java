/*
 * Immutable pair of a date and a period in which a missing period becomes Period.DAY; the date is
 * kept as given, even when null.
 */
package com.brabeza.view;

import java.util.Date;

/**
 * What the period report ({@link PeriodReportPanel}, view type 6) shows: a date
 * and the period around it.
 */
public class DateSelection {

	/** The date the report is about. */
	public final Date date;

	/** The period around the date; never null (a day when none is given). */
	public final Period period;

	public DateSelection(Date date, Period period) {
		this.date = date;
		this.period = null == period ? Period.DAY : period;
	}
}
