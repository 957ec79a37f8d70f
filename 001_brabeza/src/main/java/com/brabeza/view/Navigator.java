/*
 * Lets a view step through its tasks with one focused at a time; the index methods, next and
 * previous all move or read that same focus.
 */
package com.brabeza.view;

import com.brabeza.Task;

/** A view whose tasks can be stepped through, one focused at a time. */
public interface Navigator {

	/** Focuses the row of a task, or of another record of the view. */
	void focus(Object item);

	void setFocusedIndex(int index);

	int getFocusedIndex();

	Task getFocusedTask();

	/** Focuses the next task and returns it. */
	Task next();

	/** Focuses the previous task and returns it. */
	Task previous();

	/** Whether there are tasks to step through. */
	boolean isNavigable();
}
