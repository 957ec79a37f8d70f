/*
 * Decides a task's status for a day through checks in a fixed order, blank rows first, then
 * inactive tasks, then missing dates, then progress, so an inactive task without dates is ON_HOLD,
 * not ERROR. A null percentage counts as 0, leaving the start date to decide.
 */
package com.brabeza;

import java.util.Date;

/**
 * Where a task stands on a given day.
 */
public enum Status {
	/** Started, and due to be finished by now. */
	FAIL_COMPLETE,
	/** Due to have started by now. */
	NOT_STARTED,
	COMPLETE,
	STARTED,
	/** To start later. */
	PENDING,
	/** A blank row. */
	NOT_SHOWN,
	/** Not active. */
	ON_HOLD,
	/** Without dates. */
	ERROR;

	static Status of(net.sf.mpxj.Task task, Date today) {
		if (task.getNull()) {
			return NOT_SHOWN;
		}
		if (!task.getActive()) {
			return ON_HOLD;
		}
		if (null == task.getStart() || null == task.getFinish()) {
			return ERROR;
		}
		double percent = null == task.getPercentageComplete() ? 0 : task.getPercentageComplete().doubleValue();
		if (percent >= 100) {
			return COMPLETE;
		}
		if (percent > 0) {
			// A finish equal to today is not before it, so a 50% task due yesterday is
			// FAIL_COMPLETE but one due at today's exact instant is STARTED.
			return task.getFinish().before(today) ? FAIL_COMPLETE : STARTED;
		}
		return task.getStart().after(today) ? PENDING : NOT_STARTED;
	}
}
