/*
 * Sends clicks on the first recent-file slot to ToolbarPanel.dispatchSlotOne, with the panel given
 * at construction and the event.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** First recent-file slot of the File menu. */
class MenuOneListener implements ActionListener {

	private final ToolbarPanel panel;

	MenuOneListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchSlotOne(panel, event);
	}
}
