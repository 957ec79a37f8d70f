/*
 * Pairs a task row with a resource. The import's assignment list holds these, and one resource may
 * appear in several of them.
 */
package com.brabeza;

/**
 * Assigns a resource ({@link ResourceModel}) to a spreadsheet task row.
 */
public class AssignmentModel {

	private final TaskModel task;
	private final ResourceModel resource;

	public AssignmentModel(TaskModel task, ResourceModel resource) {
		this.task = task;
		this.resource = resource;
	}

	public TaskModel getTask() {
		return task;
	}

	public ResourceModel getResource() {
		return resource;
	}
}
