package com.brabeza.view;

/**
 * Which two of the small tables the details pane ({@link DetailsPanel#setViewMode})
 * shows side by side, left first.
 */
public enum ViewMode {

	/** Resources and predecessors. */
	RESOURCE_PREDECESSOR,

	/** Resources and critical predecessors. */
	RESOURCE_CRITICAL,

	/** Predecessors and successors. */
	PREDECESSOR_SUCCESSOR
}
