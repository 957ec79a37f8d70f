package com.brabeza.view;

/** The period of the period report ({@link PeriodReportPanel}, view type 6). */
public enum Period {

	/** The day of the date. */
	DAY,

	/** The week of the date (from the document's first day of the week). */
	WEEK,

	/** The calendar month of the date. */
	MONTH,

	/** The calendar quarter of the date. */
	QUARTER,

	/** The calendar year of the date. */
	YEAR
}
