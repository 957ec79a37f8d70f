package com.brabeza.view;

/** Which table of the period report ({@link TimelinePanel3}) is being loaded. */
enum LoadPhase {
	STARTING, ENDING, IN_PROGRESS, NONE
}
