package com.brabeza.view;

import java.util.Vector;

import com.brabeza.Task;

/**
 * Told by the timeline state ({@link PrintSettings}) when the tasks shown on
 * the timeline change. The state keeps the new tasks before it tells its
 * listeners, so they may read them back from it.
 */
public interface DataListener {

	void setEvents(Vector<Task> events);
}
