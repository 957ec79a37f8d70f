/*
 * Routes mouse events of a task table and its header to the view that hosts it. Popup triggers
 * open the host's context menu, and drags and exits go straight to the host. Left clicks on table
 * cells become one of three actions: an icon click that toggles the row, a double click that
 * inserts an entry, or an Alt click that runs the cell's action. View rows are converted to model
 * rows through the task model before any task is read.
 */
package com.brabeza.view;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import com.brabeza.FieldIdMap;
import com.brabeza.FieldTypeMap;
import com.brabeza.Task;

/**
 * Mouse listener (and motion listener) of a task table, and of its header,
 * for a view that serves the table ({@link EntryHandler}).
 */
class TableMouseHandler extends MouseAdapter {

	/** The view whose table this handler serves. */
	final EntryHandler host;

	/** Base path passed on to the cell actions; set by the view. */
	private String basePath = null;

	TableMouseHandler(EntryHandler host) {
		super();
		this.host = host;
	}

	/** Sets the base path that link cells are resolved against. */
	void setIdentifier(String basePath) {
		this.basePath = basePath;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The popup trigger is checked on both press and release because platforms differ in which
		// event carries it.
		if (e.isPopupTrigger()) {
			host.showContextMenu(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			host.showContextMenu(e);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		host.handleMouseDrag(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		host.handleMouseExit(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		ResultTable table = host.getTableView();
		// clicks on the header only bring the popup menu
		if (null == table || e.getSource() != table || !SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		Point p = e.getPoint();
		int row = table.rowAtPoint(p);
		int column = table.columnAtPoint(p);
		// Clicks outside any cell are ignored.
		if (row < 0 || column < 0) {
			return;
		}
		TaskTableModel model = host.getTableModel();
		int modelRow = model.getRowIndex(row);
		// The model column index serves as the field id.
		int field = table.convertColumnIndexToModel(column);
		Task task = model.getRow(modelRow);
		if (null == task) {
			return;
		}

		// Only field 1 is checked for an icon; an icon click never falls through to the
		// double-click or Alt handling.
		if (field == 1 && isOnIcon(table, model, row, column, modelRow, p)) {
			if (TableActions.toggleRowSelection(model, table, row, column)) {
				// The host is told of the task only when toggleRowSelection reports true and the
				// host listens for task selection.
				if (host instanceof TaskSelectionListener) {
					((TaskSelectionListener) host).onTaskSelected(task);
				}
			}
			return;
		}

		// The first click of a double click arrives with count 1, so it can still reach the Alt
		// check below.
		if (e.getClickCount() == 2) {
			host.insertEntry(task);
			return;
		}

		// An Alt click needs a field with an action and a host that handles cell actions; basePath
		// is still null if setIdentifier was never called.
		if (e.getClickCount() == 1 && SPVFrame.isAltPressed(e) && hasAction(field)
				&& host instanceof CellActionHandler) {
			TableActions.handleCellAction(model, modelRow, field, (CellActionHandler) host, basePath);
		}
	}

	/** Whether the cells of a field have an action (name, resources, date, hyperlink). */
	private static boolean hasAction(int field) {
		FieldIdMap fd = FieldIdMap.forIndex(field);
		// The field's type ordinal indexes FieldTypeMap.indexes, and a nonzero entry marks a field
		// with an action; an unknown field has none.
		return null != fd && FieldTypeMap.indexes[fd.getType().ordinal()] != 0;
	}

	/**
	 * Whether a point of a name cell lies on its expand/collapse icon, which the
	 * cell renderer draws after an indent of 10 pixels per outline level.
	 */
	private static boolean isOnIcon(ResultTable table, TaskTableModel model, int row, int column,
			int modelRow, Point p) {
		// Rows without details have no icon.
		if (!model.hasDetails(modelRow)) {
			return false;
		}
		Rectangle cell = table.getCellRect(row, column, false);
		// The outline level is read from model column 8, and a value that is not an Integer counts
		// as level 0.
		Object level = model.getCellValue(modelRow, 8);
		int indent = level instanceof Integer ? 10 * ((Integer) level).intValue() : 0;
		// For example, level 2 gives a 20-pixel indent, so a click 25 pixels into the cell lands
		// at x=5, which is on the icon when the icon is wider than 5 pixels.
		int x = p.x - cell.x - indent;
		return x >= 0 && x < StyledTableCellRenderer.expandedIcon.getIconWidth();
	}
}
