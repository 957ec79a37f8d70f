package com.brabeza.view;

import com.brabeza.Task;

/**
 * A view whose task table follows the links of its cells ({@link TableActions}):
 * a link on a task's name opens the details of that task.
 */
public interface CellActionHandler {

	/** Shows the details of the task whose name cell was followed. */
	void insertEntry(Task task);
}
