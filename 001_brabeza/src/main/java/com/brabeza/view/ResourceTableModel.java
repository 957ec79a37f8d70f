/*
 * Table model rebuilt from a task's assignments. Each assignment with a resource becomes one row
 * of id, name, assignment label and the id again. Every rebuild or clear fires a full data change
 * to the listeners, among them the details panel when one is given.
 */
package com.brabeza.view;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Assignment;
import com.brabeza.ResourceWrapper;
import com.brabeza.Task;

/** Model of the resources table of the details pane ({@link DetailsPanel}). */
public class ResourceTableModel extends AbstractTableModel {

	/** Column titles: hidden texts, like those of the twins. */
	private static final String[] columnNames = { "", "", "" };

	/** Classes of the shown columns: id, name, work. */
	private static final Class<?>[] columnClasses = { Integer.class, String.class, String.class };

	/** The rows: id, name, work, and the id the list view takes. */
	private final Vector<Vector<Object>> rows = new Vector<Vector<Object>>();

	public ResourceTableModel(DetailsPanel panel) {
		super();
		// A null panel gives a model with no listener attached here.
		if (null != panel) {
			addTableModelListener(panel);
		}
	}

	@Override
	public int getColumnCount() {
		// Three columns are offered, so the fourth value of each row is never shown but can still
		// be read through getValueAt.
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// Outside 0 to 2 the class is Object, in line with getValueAt accepting other indexes.
		return column >= 0 && column < columnClasses.length ? columnClasses[column] : Object.class;
	}

	/** The value of a cell, the hidden column 3 included; null outside the rows. */
	@Override
	public Object getValueAt(int row, int column) {
		if (row < 0 || row >= rows.size()) {
			return null;
		}
		Vector<Object> values = rows.elementAt(row);
		// Index 3 yields the repeated id; indexes past 3 give null.
		return column >= 0 && column < values.size() ? values.elementAt(column) : null;
	}

	/** Shows the resources of a task's assignments; none for null. */
	public void loadEntries(Task task) {
		// Rows are dropped first, so a null task or one without assignments leaves an empty table.
		rows.clear();
		if (null != task) {
			LinkedList<Assignment> assignments = task.getAssignments();
			if (null != assignments) {
				for (Assignment assignment : assignments) {
					ResourceWrapper resource = assignment.getResource();
					// Assignments without a resource are skipped, so there can be fewer rows than
					// assignments.
					if (null == resource) {
						continue;
					}
					Integer id = resource.getId();
					Vector<Object> row = new Vector<Object>();
					row.add(id);
					row.add(resource.getName());
					row.add(assignment.getLabel());
					row.add(id);
					rows.add(row);
				}
			}
		}
		// Fired even when nothing changed, so listeners always read the whole table again.
		fireTableDataChanged();
	}

	/** Empties the table. */
	public void clear() {
		rows.clear();
		fireTableDataChanged();
	}
}
