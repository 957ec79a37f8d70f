/*
 * Folds every row of the review tab's table back to its top level when its button is pressed.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Button action of the review view ({@link TaskTab}): folds every row of its
 * table, so that only the top-level rows stay shown.
 */
class CollapseAction extends AbstractAction {

	final TaskTab tab;

	CollapseAction(TaskTab tab) {
		super();
		this.tab = tab;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		TaskTable table = tab.getTable();
		// The tab may have no table yet; then the press does nothing.
		if (null != table) {
			table.collapseAll();
		}
	}
}
