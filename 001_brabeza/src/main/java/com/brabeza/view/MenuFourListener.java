/*
 * Sends clicks on the fourth recent-file slot to ToolbarPanel.dispatchSlotFour, with the stored
 * panel and the event.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Fourth recent-file slot of the File menu (it shows and runs the fourth entry). */
class MenuFourListener implements ActionListener {

	private final ToolbarPanel panel;

	MenuFourListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchSlotFour(panel, event);
	}
}
