/*
 * Lets the default label take the value, then sets text and alignment by type. A PeriodAmount gets
 * its formatted text, right-aligned. Other numbers are right-aligned. Dates use the user's pattern
 * and are centred. Anything else is left-aligned.
 */
package com.brabeza.view;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Cell renderer of every column of the list view's paged part
 * ({@link CopyableTable}).
 */
class ValueCellRenderer extends DefaultTableCellRenderer {

	/** The model whose cells it draws (the row header's DataTableModel). */
	final TableModel model;

	ValueCellRenderer(TableModel model) {
		super();
		this.model = model;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// One label draws every cell, so the tooltip is cleared and the alignment set for each
		// cell. Otherwise the previous cell's settings would show in this one.
		setToolTipText(null);
		if (value instanceof PeriodAmount) {
			setText(((PeriodAmount) value).formatText());
			setHorizontalAlignment(SwingConstants.RIGHT);
		} else if (value instanceof Number) {
			setHorizontalAlignment(SwingConstants.RIGHT);
		} else if (value instanceof Date) {
			setText(DatePatterns.formatWithUserPattern((Date) value));
			setHorizontalAlignment(SwingConstants.CENTER);
		} else {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		return this;
	}
}
