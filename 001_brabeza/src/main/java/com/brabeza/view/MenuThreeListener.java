/*
 * Sends clicks on the third recent-file slot to ToolbarPanel.dispatchSlotThree, with the panel
 * given at construction and the unchanged event.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Third recent-file slot of the File menu (it shows and runs the third entry). */
class MenuThreeListener implements ActionListener {

	private final ToolbarPanel panel;

	MenuThreeListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchSlotThree(panel, event);
	}
}
