package com.brabeza.view;

import java.util.Date;

/**
 * What the period report ({@link TimelinePanel3}, view type 6) shows: a date
 * and the period around it. A click on a date cell of a table
 * ({@link TableActions}) builds one for the cell's day and hands it to
 * {@code SPVFrame.switchView(6, ...)}; the frame passes it to the report
 * ({@code SPVFrame.showTimeline}), which lists the tasks starting, finishing
 * and in progress in that period. Once the report's period combo box exists,
 * the report keeps the period chosen there and takes only the date.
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
