package com.brabeza.view;

/**
 * The small tables of the details pane ({@link DetailsPanel}): each table's
 * mouse listener ({@link TableMouseListener}) knows its table by one of these.
 */
public enum TableKind {

	/** The resources assigned to the task. */
	TABLE_RESOURCES,

	/** The task's critical predecessors. */
	TABLE_CRITICAL_PREDECESSORS,

	/** The task's predecessors. */
	TABLE_PREDECESSORS,

	/** The task's successors. */
	TABLE_SUCCESSORS
}
