/*
 * A single callback carries the chosen task, and nothing goes back to the caller.
 */
package com.brabeza.view;

import com.brabeza.Task;

/**
 * A view that can show a task chosen elsewhere.
 */
public interface TaskSelectionListener {

	void onTaskSelected(Task task);
}
