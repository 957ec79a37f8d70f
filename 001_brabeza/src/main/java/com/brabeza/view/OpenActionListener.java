/*
 * Forwards the File menu's Open click, with its event, to the tool bar panel, which dispatches it
 * as a secondary action.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Open entry of the File menu. */
class OpenActionListener implements ActionListener {

	private final ToolbarPanel panel;

	OpenActionListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchSecondaryAction(panel, event);
	}
}
