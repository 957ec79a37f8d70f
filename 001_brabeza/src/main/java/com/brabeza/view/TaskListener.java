package com.brabeza.view;

import com.brabeza.Task;

/**
 * Told when the task selected in a table changes.
 */
public interface TaskListener {

	/** The table whose selection changed. */
	void setProject(Navigator navigator);

	void onTaskSelected(Task task);
}
