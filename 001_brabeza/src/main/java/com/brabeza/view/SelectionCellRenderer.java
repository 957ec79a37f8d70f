/*
 * Hands the paged part's table model to the value renderer it extends, adding nothing of its own.
 */
package com.brabeza.view;

/**
 * Cell renderer of every column of the report view's paged part
 * ({@link SelectableTable}).
 */
class SelectionCellRenderer extends ValueCellRenderer {

	SelectionCellRenderer(SelectionTableModel model) {
		super(model);
	}
}
