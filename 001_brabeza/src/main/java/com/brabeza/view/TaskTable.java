/*
 * Shows a document's tasks in a table whose columns come from a fixed field list. A single left
 * click on a row's fold icon folds or unfolds that row. init builds the columns and the click
 * handling once, and setItem loads a document with every row unfolded. Toggles, expandAll and
 * collapseAll change the model's row flags and then call reload, which clears the selection and
 * tells the table that all data changed.
 */
package com.brabeza.view;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import com.brabeza.ProjectImporter;
import com.brabeza.Task;

/** The table of the review view ({@link TaskTab}). */
public class TaskTable extends ResultTable {

	/**
	 * The field of each column, in the order of {@link TaskTab#labels}: ID,
	 * outline number, name, duration, start, finish, % complete, predecessors,
	 * resource names, priority, status, notes.
	 */
	private static final int[] FIELDS = { 0, 10, 1, 4, 2, 3, 5, 188, 6, 180, 25, 184 };

	public TaskTable() {
		super();
	}

	/** Builds the columns; the view calls it once, before any document. */
	public void init() {
		for (int i = 0; i < FIELDS.length; i++) {
			// Labels pair with FIELDS by the index i, not by column index, so a skipped field
			// leaves the later labels matched to their own fields; the column just appended sits
			// at index count.
			int count = getColumnCount();
			addDataColumn(getTaskModel().getColumn(FIELDS[i]));
			// a field the licence does not allow gets no column
			if (getColumnCount() > count && null != TaskTab.labels && i < TaskTab.labels.length) {
				TableColumn column = getColumnModel().getColumn(count);
				column.setHeaderValue(TaskTab.labels[i]);
			}
		}
		setCellSelectionEnabled(true);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
					toggleAt(e.getPoint());
				}
			}
		});
	}

	/**
	 * Folds or unfolds the row at a point when the point lies on the fold icon
	 * of its name cell, which the cell renderer draws after an indent of 10
	 * pixels per outline level.
	 */
	private void toggleAt(Point p) {
		int row = rowAtPoint(p);
		int column = columnAtPoint(p);
		// Only a cell of model column 1 can toggle; a click below the last row gives -1 and is
		// ignored.
		if (row < 0 || column < 0 || convertColumnIndexToModel(column) != 1) {
			return;
		}
		TaskTableModel model = getTaskModel();
		int modelRow = model.getRowIndex(row);
		Task task = model.getRow(modelRow);
		if (null == task || !model.hasDetails(modelRow)) {
			return;
		}
		Rectangle cell = getCellRect(row, column, false);
		Object level = model.getCellValue(modelRow, 8);
		// Example: a level 2 row is indented 20 pixels, so with the cell at x 100 a click at x 125
		// gives 5, inside an icon 16 wide, while a click at x 115 gives -5 and does nothing.
		int indent = level instanceof Integer ? 10 * ((Integer) level).intValue() : 0;
		int x = p.x - cell.x - indent;
		if (x >= 0 && x < StyledTableCellRenderer.expandedIcon.getIconWidth()) {
			model.select(task.getId());
			reload();
		}
	}

	/** Shows the tasks of a document, all rows unfolded. */
	public void setItem(ProjectImporter document) {
		if (null == document) {
			return;
		}
		try {
			getTaskModel().load(document);
			getTaskModel().selectAll();
		} catch (OutOfMemoryError e) {
			Log.error(e.toString());
		} catch (Exception e) {
			Log.error(e.toString());
		}
		reload();
	}

	/** Shows the rows again after their flags changed. */
	public void reload() {
		// Cleared first because the visible rows shift when flags change, so old selected indices
		// would point at other rows.
		clearSelection();
		getTaskModel().fireTableDataChanged();
		revalidate();
		repaint();
	}

	/** Unfolds every row. */
	public void expandAll() {
		getTaskModel().selectAll();
		reload();
	}

	/** Folds every row. */
	public void collapseAll() {
		getTaskModel().deselectAll();
		reload();
	}
}
