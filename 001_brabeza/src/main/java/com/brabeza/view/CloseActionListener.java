/*
 * Forwards clicks on the File menu's Close entry to the toolbar panel's static dispatcher.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Close entry of the File menu. */
class CloseActionListener implements ActionListener {

	private final ToolbarPanel panel;

	CloseActionListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The panel is passed explicitly because the dispatcher is static.
		ToolbarPanel.dispatchPrimaryAction(panel, event);
	}
}
