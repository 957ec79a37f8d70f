/*
 * The four load phases of the period report, naming which of its tables is loading.
 */
package com.brabeza.view;

/** Which table of the period report ({@link PeriodReportPanel}) is being loaded. */
enum LoadPhase {
	STARTING, ENDING, IN_PROGRESS, NONE
}
