/*
 * The contract between a task sheet and the table mouse handler: the sheet gives its model and
 * table, opens and selects tasks, and answers popups, drags and exits.
 */
package com.brabeza.view;

import java.awt.event.MouseEvent;

import com.brabeza.Task;

/**
 * A view whose task table the table mouse handler serves: it shows the
 * details of a task opened and answers the mouse on the table.
 */
public interface EntryHandler {

	TaskTableModel getTableModel();

	ResultTable getTableView();

	/** Shows the details of a task opened in the table. */
	void insertEntry(Task task);

	/** Answers a popup click; true when the click is dealt with. */
	boolean showContextMenu(MouseEvent event);

	/**
	 * The sheet decides what a drag on the table does; the result goes back to the table mouse
	 * handler.
	 */
	boolean handleMouseDrag(MouseEvent event);

	boolean handleMouseExit(MouseEvent event);

	/** Selects the row of the task with the given unique id, marking it where indicate is set. */
	void selectEntry(Integer id, boolean indicate);
}
