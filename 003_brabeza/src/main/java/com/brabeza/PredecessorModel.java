/*
 * Names a predecessor by task id. The import matches the id against the rows and leaves out any id
 * that names no row.
 */
package com.brabeza;

import net.sf.mpxj.RelationType;

/**
 * A predecessor of a spreadsheet task row, given by the predecessor's task id.
 */
public class PredecessorModel {

	private final int taskId;

	public PredecessorModel(int taskId) {
		this.taskId = taskId;
	}

	public Integer getTaskId() {
		return Integer.valueOf(taskId);
	}

	/** A sheet names no link type: every predecessor is finish-to-start. */
	public int getType() {
		// This is MPXJ's numeric code for the finish-to-start type.
		return RelationType.FINISH_START.getValue();
	}
}
