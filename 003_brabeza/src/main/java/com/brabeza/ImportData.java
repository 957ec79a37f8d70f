/*
 * Holds one spreadsheet import as plain collections handed to the importer: rows in sheet order,
 * resources with an index by name, and assignments tying the two. The fields are package-private,
 * so the sheet reader and the tests fill them directly, and the getters return the lists
 * themselves, not copies.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a spreadsheet import gives: the task rows, the resources and their assignments.
 */
public class ImportData {

	/** The texts an extra column holds where a row leaves its cell empty. */
	static final String[] defaultExtras = new String[30];

	/** Column index to the kind of value the column holds. */
	final Map<Integer, Integer> columnTypes = new HashMap<Integer, Integer>();
	/** The titles of the extra columns, in order. */
	final String[] headers = new String[30];
	final List<TaskModel> rows = new ArrayList<TaskModel>();
	final List<ResourceModel> resources = new ArrayList<ResourceModel>();
	final Map<String, ResourceModel> resourcesByName = new HashMap<String, ResourceModel>();
	final List<AssignmentModel> assignments = new ArrayList<AssignmentModel>();

	public List<TaskModel> getTasks() {
		return rows;
	}

	public List<ResourceModel> getResources() {
		return resources;
	}

	public List<AssignmentModel> getAssignments() {
		return assignments;
	}
}
