/*
 * Wraps an MPXJ ResourceAssignment and reads work, cost and dates from it on each call. It also
 * carries Task and ResourceWrapper links, which stay null until they are set.
 */
package com.brabeza;

import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.TimeUnit;

/**
 * A resource's assignment to a task in the open document.
 */
public class Assignment {

	private final ResourceAssignment assignment;
	private Task task;
	private ResourceWrapper resource;

	public Assignment(ResourceAssignment assignment, ProjectImporter project) {
		this.assignment = assignment;
	}

	/** The assignment's work, in hours. */
	public Double getTotal() {
		// Work is converted to hours with the parent file's project header settings. Missing work
		// gives 0.0.
		return Double.valueOf(null == assignment.getWork() ? 0.0
				: assignment.getWork().convertUnits(TimeUnit.HOURS, assignment.getParentFile().getProjectHeader()).getDuration());
	}

	public Double getCost() {
		// Unlike getTotal, a missing cost gives null rather than zero.
		return null == assignment.getCost() ? null : Double.valueOf(assignment.getCost().doubleValue());
	}

	public java.util.Date getStart() {
		return assignment.getStart();
	}

	public java.util.Date getFinish() {
		return assignment.getFinish();
	}

	/** The assignment's work, as text. */
	public String getLabel() {
		// Missing work gives an empty string.
		return null == assignment.getWork() ? "" : assignment.getWork().toString();
	}

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public ResourceWrapper getResource() {
		return resource;
	}

	public void setResource(ResourceWrapper resource) {
		this.resource = resource;
	}
}
