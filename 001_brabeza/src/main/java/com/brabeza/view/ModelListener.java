/*
 * Callbacks for changes to an already loaded document: child tasks arriving under a task, changed
 * items, and begin and end calls around an update.
 */
package com.brabeza.view;

import java.util.List;

import com.brabeza.Item;
import com.brabeza.Task;

/**
 * Told when tasks or resources come into the open document after it was loaded,
 * as when a linked sub-project is merged under a task.
 */
public interface ModelListener {

	void beginUpdate();

	void endUpdate();

	/** The tasks have come in under the task. */
	void childrenAdded(Task task, List<Task> tasks);

	void itemsChanged(List<Item> items);
}
