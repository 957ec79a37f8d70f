/*
 * Table model that copies a document's resources into a list and works out each cell on demand
 * from a resource and its assignments; column titles and count come from ColumnDescriptor. Task
 * names, earliest start, latest finish and cost are computed again on every getValueAt call, and
 * work and cost are rounded to two decimals.
 */
package com.brabeza.view;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Assignment;
import com.brabeza.Item;
import com.brabeza.ProjectImporter;
import com.brabeza.ResourceWrapper;

/** Model of the resource sheet ({@link ResultTablePanel}). */
public class ResultTableModel extends AbstractTableModel {

	/** The resources shown. */
	private ArrayList<ResourceWrapper> resources = new ArrayList<ResourceWrapper>();

	public ResultTableModel() {
		super();
	}

	/** Shows the resources of a document (none for null). */
	public void loadResources(ProjectImporter document) {
		// A fresh list is filled and then swapped in whole, so the old rows stay until the new
		// list is complete; a null document or resource list gives an empty sheet.
		ArrayList<ResourceWrapper> read = new ArrayList<ResourceWrapper>();
		if (null != document && null != document.getResources()) {
			read.addAll(document.getResources());
		}
		resources = read;
		fireTableDataChanged();
	}

	/** The column of a model index ({@link ColumnDescriptor#byIndex}), or null past the last. */
	public ColumnDescriptor getColumnDescriptor(int column) {
		return ColumnDescriptor.byIndex(column);
	}

	/** The resource of a row, or null past the last. */
	public Item getItem(int row) {
		return row < 0 || row >= resources.size() ? null : resources.get(row);
	}

	@Override
	public int getRowCount() {
		return resources.size();
	}

	@Override
	public int getColumnCount() {
		return ColumnDescriptor.columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		ColumnDescriptor descriptor = getColumnDescriptor(column);
		// An index without a descriptor gets an empty title.
		return null == descriptor ? "" : descriptor.title;
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (row < 0 || row >= resources.size()) {
			return null;
		}
		ResourceWrapper resource = resources.get(row);
		// This column order must match ColumnDescriptor's; column 7 is the one ResultCellHandler
		// formats as work.
		switch (column) {
		case 0:
			return resource.getId();
		case 1:
			return resource.getName();
		case 2:
			return resource.getGroup();
		case 3:
			return taskNames(resource);
		case 4:
			return earliestStart(resource);
		case 5:
			return latestFinish(resource);
		case 6:
			return Integer.valueOf(resource.getUniqueId());
		case 7:
			// The total work is rounded to two places, so 7.456 becomes 7.46.
			return round(Context.getTotalWork(resource));
		case 8:
			// getAssignments is used here and in the helpers below with no null check, so it must
			// return a list.
			return Integer.valueOf(resource.getAssignments().size());
		case 9:
			return cost(resource);
		default:
			return null;
		}
	}

	/** The names of the tasks of the resource's assignments, one each, in order. */
	private static String taskNames(ResourceWrapper resource) {
		LinkedList<String> names = new LinkedList<String>();
		for (Assignment assignment : resource.getAssignments()) {
			if (null != assignment.getTask()) {
				String name = assignment.getTask().getName();
				// Null names and repeats are skipped and first-seen order is kept, so tasks A, B,
				// A give "A, B".
				if (null != name && !names.contains(name)) {
					names.add(name);
				}
			}
		}
		StringBuilder text = new StringBuilder();
		for (String name : names) {
			if (text.length() > 0) {
				text.append(',').append(' ');
			}
			text.append(name);
		}
		return text.toString();
	}

	private static Date earliestStart(ResourceWrapper resource) {
		Date earliest = null;
		for (Assignment assignment : resource.getAssignments()) {
			Date start = assignment.getStart();
			// Assignments without a start are ignored; when none has one the cell is null.
			if (null != start && (null == earliest || start.before(earliest))) {
				earliest = start;
			}
		}
		return earliest;
	}

	private static Date latestFinish(ResourceWrapper resource) {
		Date latest = null;
		for (Assignment assignment : resource.getAssignments()) {
			Date finish = assignment.getFinish();
			// Same rule as earliestStart, keeping the latest non-null finish.
			if (null != finish && (null == latest || finish.after(latest))) {
				latest = finish;
			}
		}
		return latest;
	}

	/** The cost of the resource's assignments, or null when none gives one. */
	private static Double cost(ResourceWrapper resource) {
		double total = 0.0;
		boolean any = false;
		for (Assignment assignment : resource.getAssignments()) {
			Double cost = assignment.getCost();
			if (null != cost) {
				total += cost.doubleValue();
				// The flag tells an assignment list with no costs, which gives null, from a real
				// total of zero.
				any = true;
			}
		}
		return any ? round(total) : null;
	}

	private static Double round(double value) {
		// Rounds to hundredths through Math.round: 3.14159 becomes 314.159, then 314, then 3.14.
		return Double.valueOf(Math.round(value * 100.0) / 100.0);
	}
}
