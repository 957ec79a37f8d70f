/*
 * Keeps the help menu panel it was built with and passes each action event, together with that
 * panel, to the static HelpMenuPanel.savePressed.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save entry of the second menu: forwards the click to {@link HelpMenuPanel}.
 */
class SaveMenuListener implements ActionListener {

	private final HelpMenuPanel panel;

	SaveMenuListener(HelpMenuPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		HelpMenuPanel.savePressed(panel, event);
	}
}
