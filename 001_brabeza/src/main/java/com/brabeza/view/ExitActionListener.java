/*
 * Sends the File menu's Exit click, with its event, to the tool bar panel's static exit handler.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Exit entry of the File menu. */
class ExitActionListener implements ActionListener {

	private final ToolbarPanel panel;

	ExitActionListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchExit(panel, event);
	}
}
