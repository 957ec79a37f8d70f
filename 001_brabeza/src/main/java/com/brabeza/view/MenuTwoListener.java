/*
 * Sends clicks on the second recent-file slot to ToolbarPanel.dispatchSlotTwo, with the stored
 * panel and the event.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Second recent-file slot of the File menu. */
class MenuTwoListener implements ActionListener {

	private final ToolbarPanel panel;

	MenuTwoListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchSlotTwo(panel, event);
	}
}
