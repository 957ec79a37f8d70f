/*
 * Callback that receives the vector of tasks shown on the timeline after each change.
 */
package com.brabeza.view;

import java.util.Vector;

import com.brabeza.Task;

/**
 * Told by the timeline state ({@link PrintSettings}) when the tasks shown on
 * the timeline change.
 */
public interface DataListener {

	void setEvents(Vector<Task> events);
}
