package com.brabeza.view;

/**
 * Which table of the period report ({@link TimelinePanel3}) is being loaded.
 * While one is, the report hands that table to the filter tool bars instead of
 * the one on the selected tab; the ordinals of the three tables are their tab
 * indexes (tasks starting, finishing, in progress). NONE: no table is loading.
 */
enum LoadPhase {
	STARTING, ENDING, IN_PROGRESS, NONE
}
