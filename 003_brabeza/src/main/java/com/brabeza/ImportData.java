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
	final List<ReportRow> rows = new ArrayList<ReportRow>();
	final List<Category> categories = new ArrayList<Category>();
	final Map<String, Category> categoriesByName = new HashMap<String, Category>();
	final List<RecordCategory> recordCategories = new ArrayList<RecordCategory>();

	public List<ReportRow> getTasks() {
		return rows;
	}

	public List<Category> getResources() {
		return categories;
	}

	public List<RecordCategory> getAssignments() {
		return recordCategories;
	}
}
