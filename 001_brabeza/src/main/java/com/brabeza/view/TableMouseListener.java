/*
 * Passes single left clicks on a row of a details-pane table to the DetailsPanel static handler
 * chosen by kind; a click whose source is not a JTable skips the row test and is passed on.
 */
package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Mouse listener of one of the small tables of the details pane
 * ({@link DetailsPanel}).
 */
class TableMouseListener extends MouseAdapter {

	/** The table this listener serves. */
	final TableKind kind;

	TableMouseListener(TableKind kind) {
		super();
		this.kind = kind;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1) {
			return;
		}
		if (e.getSource() instanceof JTable) {
			JTable table = (JTable) e.getSource();
			if (table.rowAtPoint(e.getPoint()) < 0) {
				return;
			}
		}
		// kind must not be null, because a switch on a null enum throws NullPointerException; any
		// kind without its own case goes to the predecessor handler.
		switch (kind) {
		case TABLE_RESOURCES:
			DetailsPanel.handleResourceClick(e);
			break;
		case TABLE_CRITICAL_PREDECESSORS:
			DetailsPanel.handleCriticalClick(e);
			break;
		case TABLE_SUCCESSORS:
			DetailsPanel.handleSuccessorClick(e);
			break;
		default:
			DetailsPanel.handlePredecessorClick(e);
			break;
		}
	}
}
