/*
 * Pairs a predecessor Task with a link type number. The ids are read from that task each time they
 * are asked for.
 */
package com.brabeza;

/**
 * A link from a task to one of its predecessors.
 */
public class ChildLink {

	/** Link types, as MPXJ numbers them: finish-to-start, start-to-start, finish-to-finish. */
	public static final int FINISH_START = 1;
	public static final int START_START = 3;
	public static final int FINISH_FINISH = 0;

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

	/** The predecessor's id, its row in the plan. */
	public int getChildId() {
		Integer id = task.getTask().getID();
		// A task without an id gives 0.
		return null == id ? 0 : id.intValue();
	}

	/** The predecessor's unique id. */
	public Integer getMilestoneId() {
		return task.getKey();
	}

	/** The link type, as an MPXJ {@link net.sf.mpxj.RelationType} value. */
	public int getType() {
		return type;
	}
}
