/*
 * Unfolds every row of a task tab's table when the action fires.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Button action of the review view ({@link TaskTab}): unfolds every row of its
 * table.
 */
class ExpandAction extends AbstractAction {

	final TaskTab tab;

	ExpandAction(TaskTab tab) {
		super();
		this.tab = tab;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		TaskTable table = tab.getTable();
		// A tab with no table yet has nothing to unfold, so the click does nothing.
		if (null != table) {
			table.expandAll();
		}
	}
}
