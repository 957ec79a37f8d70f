package com.brabeza.view;

/**
 * The task whose linked sub-project is being opened into the document: set
 * by {@link SPVFrame#openLinked} before the file is loaded, read while the
 * loaded project is merged under that task, and cleared afterwards. While it
 * is set, a load merges into the open document instead of replacing it.
 */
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
