package com.brabeza.view;

/**
 * Numbers the report periods for the switch of the period report
 * ({@link TimelinePanel3}): day 1, month 2, week 3, year 4, quarter 0 (the
 * default case). The cases take the date filters of DateFilterToolBar's
 * groups in the order of {@link Period}: GROUP1 day, GROUP2 week, GROUP3
 * month, GROUP4 quarter, GROUP5 year.
 */
class PeriodSwitch {

	static final int[] indexes = new int[Period.values().length];

	static {
		indexes[Period.DAY.ordinal()] = 1;
		indexes[Period.MONTH.ordinal()] = 2;
		indexes[Period.WEEK.ordinal()] = 3;
		indexes[Period.YEAR.ordinal()] = 4;
	}
}
