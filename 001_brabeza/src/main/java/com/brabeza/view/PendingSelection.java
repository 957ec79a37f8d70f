/*
 * Holds at most one task: set replaces it, clear empties it, and the volatile field lets another
 * thread see a change as soon as it is made.
 */
package com.brabeza.view;

/** The task whose linked sub-project is being opened into the document. */
class PendingSelection {

	final SPVFrame frame;
	private volatile com.brabeza.Task task;

	PendingSelection(SPVFrame frame) {
		this.frame = frame;
	}

	void set(com.brabeza.Task task) {
		this.task = task;
	}

	com.brabeza.Task get() {
		return task;
	}

	boolean isSet() {
		return null != task;
	}

	void clear() {
		task = null;
	}
}
