/*
 * Forwards the Settings menu command, together with the panel fixed at construction, to
 * ToolbarPanel.dispatchImportAction.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Settings entry of the File menu. */
class SettingsActionListener implements ActionListener {

	private final ToolbarPanel panel;

	SettingsActionListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchImportAction(panel, event);
	}
}
