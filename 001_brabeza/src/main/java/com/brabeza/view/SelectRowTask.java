/*
 * Timer task whose run, on the timer's own thread, only queues select on the Swing event thread
 * through invokeLater, because Swing components are to be touched only there. select checks that
 * the row is still in range and then selects it without scrolling.
 */
package com.brabeza.view;

import java.util.TimerTask;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Selects the name cell of a row of a task sheet on the event thread. */
class SelectRowTask extends TimerTask {

	final EntryTablePanel owner;

	/** The row, as the table shows it. */
	final int row;

	SelectRowTask(EntryTablePanel owner, int row) {
		this.owner = owner;
		this.row = row;
	}

	@Override
	public void run() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				select();
			}
		});
	}

	/** Selects the row's name cell, or its first cell where the name is not shown. */
	void select() {
		JTable table = owner.getTable();
		if (row < 0 || row >= table.getRowCount() || table.getColumnCount() == 0) {
			return;
		}
		// Model column 1 is mapped to its view position; if that column is hidden, the -1 becomes
		// column 0 through Math.max.
		int column = Math.max(table.convertColumnIndexToView(1), 0);
		table.changeSelection(row, column, false, false);
	}
}
