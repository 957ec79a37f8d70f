/*
 * Null counts as NORMAL, like MEDIUM; the declaration order is NORMAL, LOW, HIGH, so ordinals do
 * not rank priorities.
 */
package com.brabeza;

/**
 * A task's priority, as the views show it: MPXJ's priorities above medium are
 * high, those below it low.
 */
public enum Priority {
	NORMAL,
	LOW,
	HIGH;

	static Priority of(net.sf.mpxj.Priority priority) {
		if (null == priority || priority.getValue() == net.sf.mpxj.Priority.MEDIUM) {
			return NORMAL;
		}
		return priority.getValue() > net.sf.mpxj.Priority.MEDIUM ? HIGH : LOW;
	}
}
