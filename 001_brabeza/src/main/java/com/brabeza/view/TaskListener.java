package com.brabeza.view;

/**
 * Told when the task selected in a table changes.
 */
public interface TaskListener {

	/** The table whose selection changed. */
	void setProject(Navigator navigator);
}
