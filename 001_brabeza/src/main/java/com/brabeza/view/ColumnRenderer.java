/*
 * Centres the pick list's short columns and greys out the rows the dialog marks as not ticked.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the short columns of the task pick list
 * ({@link ItemSelectDialog}: the id, start and finish columns).
 */
class ColumnRenderer extends DefaultTableCellRenderer {

	/** The dialog whose tick marks the renderer reads. */
	final ItemSelectDialog dialog;

	ColumnRenderer(ItemSelectDialog dialog) {
		super();
		this.dialog = dialog;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Alignment is set again on every call, so each cell is centred whatever was set before.
		setHorizontalAlignment(SwingConstants.CENTER);
		// Selected rows keep the selection colours the default renderer chose.
		if (!isSelected) {
			Boolean[] checked = dialog.checked;
			// A row is grey only when its entry is exactly FALSE; a missing array, a row out of
			// range or a null entry counts as ticked.
			boolean ticked = null == checked || row < 0 || row >= checked.length || !Boolean.FALSE.equals(checked[row]);
			// Both branches set the colour because one renderer draws every cell and would
			// otherwise keep the grey of an earlier row.
			setForeground(ticked ? table.getForeground() : Color.GRAY);
		}
		return this;
	}
}
