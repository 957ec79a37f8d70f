package com.brabeza.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the short columns (ids, relation types, work) of the small
 * tables of the details pane ({@link DetailsPanel}): the text is centred, and
 * an empty cell stays blank.
 */
class CellRenderer extends DefaultTableCellRenderer {

	CellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setHorizontalAlignment(SwingConstants.CENTER);
		return this;
	}
}
