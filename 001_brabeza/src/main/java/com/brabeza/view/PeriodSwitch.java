/*
 * Maps each Period ordinal to the case number that PeriodReportPanel.refresh switches on; QUARTER
 * is never set and keeps 0.
 */
package com.brabeza.view;

/**
 * Numbers the report periods for the switch of the period report
 * ({@link PeriodReportPanel}).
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
