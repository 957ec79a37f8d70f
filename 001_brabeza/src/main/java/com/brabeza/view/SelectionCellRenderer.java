package com.brabeza.view;

/**
 * Cell renderer of every column of the report view's paged part
 * ({@link SelectableTable}): twin of {@link ColumnRenderer2}, the list
 * view's; numbers and durations right-aligned, dates in the user's pattern,
 * other values left-aligned.
 */
class SelectionCellRenderer extends ColumnRenderer2 {

	SelectionCellRenderer(SelectionTableModel model) {
		super(model);
	}
}
