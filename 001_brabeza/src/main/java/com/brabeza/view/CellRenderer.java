/*
 * Table cell renderer that centres every value it draws.
 */
package com.brabeza.view;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the short columns (ids, relation types, work) of the small
 * tables of the details pane ({@link DetailsPanel}).
 */
class CellRenderer extends DefaultTableCellRenderer {

	CellRenderer() {
		super();
		// Alignment is a property of the shared label, so setting it once centres every cell this
		// renderer draws.
		setHorizontalAlignment(SwingConstants.CENTER);
	}
}
