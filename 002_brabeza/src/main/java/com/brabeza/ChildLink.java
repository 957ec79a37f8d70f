package com.brabeza;

/**
 * A link from a task to one of its predecessors.
 */
public class ChildLink {

	private final Task task;
	private final int type;

	public ChildLink(Task task, int type) {
		this.task = task;
		this.type = type;
	}

	/** The predecessor. */
	public Task getTask() {
		return task;
	}

	/** The link type, as an MPXJ {@link net.sf.mpxj.RelationType} value. */
	public int getType() {
		return type;
	}
}
