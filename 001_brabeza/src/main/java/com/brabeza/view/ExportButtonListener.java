/*
 * Passes the Export click, with its event, to the help menu panel's static export handler.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Export entry of the second menu: forwards the click to {@link HelpMenuPanel}.
 */
class ExportButtonListener implements ActionListener {

	private final HelpMenuPanel panel;

	ExportButtonListener(HelpMenuPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		HelpMenuPanel.exportPressed(panel, event);
	}
}
