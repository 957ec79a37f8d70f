/*
 * Passes clicks on the File menu's title line to ToolbarPanel.dispatchToolbarPanelAction, with the
 * stored panel and the event unchanged.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Title line at the top of the File menu. */
class LogoActionListener implements ActionListener {

	private final ToolbarPanel panel;

	LogoActionListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchToolbarPanelAction(panel, event);
	}
}
