/*
 * Runs the column picker for a task sheet, adds the chosen field as a new column and moves it from
 * the end to the column that was clicked. It reads the picker's static result and selectedIndex
 * fields, which its show call sets.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.DetailInfo;
import com.brabeza.FieldIdMap;

/**
 * Popup menu action of a task sheet: inserts a column at the place of the
 * column clicked. The user picks the field among those the table does not
 * show yet ({@link ColumnPickerDialog}).
 */
class ColumnAction extends AbstractAction {

	final EntryTablePanel panel;

	/** The column clicked, as the table shows it. */
	final int position;

	ColumnAction(EntryTablePanel panel, String name, int position) {
		super(name);
		this.panel = panel;
		this.position = position;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DetailInfo settings = EntryTablePanel.peekSettings(panel);
		// Without settings there is nothing to pick from, so the action stops.
		if (null == settings) {
			return;
		}
		ResultTable table = panel.getTableView();
		LinkedList<String> shown = new LinkedList<String>();
		for (int i = 0; i < table.getColumnCount(); i++) {
			shown.add(table.getColumnName(i));
		}
		// closing the dialog leaves the last answer: start from a cancel
		ColumnPickerDialog.result = 2;
		ColumnPickerDialog.show(settings, shown);
		// Only result 1 adds a column; any other value is treated as no choice.
		if (ColumnPickerDialog.result != 1) {
			return;
		}
		int field = ColumnPickerDialog.selectedIndex;
		// A field outside 0 to FieldIdMap.COUNT - 1 is ignored rather than looked up.
		if (field < 0 || field >= FieldIdMap.COUNT) {
			return;
		}
		int count = table.getColumnCount();
		table.addDataColumn(EntryTablePanel.peekColumnInfo(panel, field));
		// the new column comes last: bring it to the place clicked
		if (table.getColumnCount() > count && position >= 0 && position < count) {
			// Example: with 5 columns and position 2, the new column at index 5 moves to 2, and
			// the old columns 2 to 4 shift right.
			table.moveColumn(count, position);
		}
	}
}
