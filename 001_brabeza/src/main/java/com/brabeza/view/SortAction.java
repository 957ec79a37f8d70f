/*
 * Selects every row of the task table whose cell in the clicked column matches a value the user
 * chooses, then selects all columns and scrolls to the first match.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Popup menu action of a task sheet on the column clicked. */
class SortAction extends AbstractAction {

	final EntryTablePanel panel;

	/** The column clicked, as the table model numbers it (the field id). */
	final int column;

	SortAction(EntryTablePanel panel, String name, int column) {
		super(name);
		this.panel = panel;
		this.column = column;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TaskTableModel model = panel.getTableModel();
		String value = ChoiceDialog.chooseValue(model, column);
		// When no value comes back, the table's selection is left unchanged.
		if (null == value) {
			return;
		}
		ResultTable table = panel.getTableView();
		table.clearSelection();
		int first = -1;
		for (int row = 0; row < table.getRowCount(); row++) {
			// Rows are walked in view order and mapped to model rows through the model's
			// getRowIndex before the cell is read.
			int modelRow = model.getRowIndex(row);
			if (value.equals(ColorRules.textOf(model.getCellValue(modelRow, column)))) {
				table.addRowSelectionInterval(row, row);
				if (first < 0) {
					first = row;
				}
			}
		}
		// With no match, the clearSelection above leaves nothing selected.
		if (first < 0 || table.getColumnCount() == 0) {
			return;
		}
		// Selecting every column makes the whole matching rows appear selected.
		table.setColumnSelectionInterval(0, table.getColumnCount() - 1);
		table.scrollRectToVisible(table.getCellRect(first, 0, true));
	}
}
