/*
 * Keeps the ribbon given at construction and hands each action event, with that ribbon, to the
 * static RibbonBar.handleExportPages.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the choice of tasks shown on the timeline from the ribbon's print tool bar.
 */
class TimelineTasksButtonListener implements ActionListener {

	private final RibbonBar panel;

	TimelineTasksButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleExportPages(panel, event);
	}
}
