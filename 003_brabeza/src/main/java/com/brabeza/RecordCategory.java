package com.brabeza;

/**
 * Assigns a resource ({@link Category}) to a spreadsheet task row.
 */
public class RecordCategory {

	private final ReportRow task;
	private final Category resource;

	public RecordCategory(ReportRow task, Category resource) {
		this.task = task;
		this.resource = resource;
	}

	public ReportRow getTask() {
		return task;
	}

	public Category getResource() {
		return resource;
	}
}
