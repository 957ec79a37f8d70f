/*
 * Forwards the menu entry's action event, unchanged, to ToolbarPanel.dispatchSummaryViewAction
 * together with the toolbar panel it was made for.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Recent entry of the File menu. */
class RecentActionListener implements ActionListener {

	private final ToolbarPanel panel;

	RecentActionListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchSummaryViewAction(panel, event);
	}
}
