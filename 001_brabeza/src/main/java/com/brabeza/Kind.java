/*
 * The milestone test runs first, so a task flagged both milestone and summary is a MILESTONE.
 */
package com.brabeza;

/**
 * What a task stands for in the plan.
 */
public enum Kind {
	TASK,
	SUMMARY,
	MILESTONE;

	static Kind of(net.sf.mpxj.Task task) {
		if (task.getMilestone()) {
			return MILESTONE;
		}
		return task.getSummary() ? SUMMARY : TASK;
	}
}
