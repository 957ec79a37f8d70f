/*
 * Runnable that checks the row is still inside the table, then scrolls its cell into view and
 * selects it.
 */
package com.brabeza.view;

import javax.swing.JTable;

/**
 * Brings a row of a task sheet into view and selects it, keeping the table in
 * step with the task focused from the details pane.
 */
class ScrollToRowTask implements Runnable {

	final EntryTablePanel owner;

	/** The row, as the table shows it. */
	final int row;

	ScrollToRowTask(EntryTablePanel owner, int row) {
		this.owner = owner;
		this.row = row;
	}

	@Override
	public void run() {
		JTable table = owner.getTable();
		// The table may have changed since the task was built, so rows out of range and tables
		// with no columns are ignored.
		if (row < 0 || row >= table.getRowCount() || table.getColumnCount() == 0) {
			return;
		}
		// The user's selected column is kept. With none selected, the view position of model
		// column 1 is used, or column 0 when that column is hidden and the conversion gives -1.
		int column = table.getSelectedColumn();
		if (column < 0) {
			column = Math.max(table.convertColumnIndexToView(1), 0);
		}
		table.scrollRectToVisible(table.getCellRect(row, column, true));
		table.changeSelection(row, column, false, false);
	}
}
