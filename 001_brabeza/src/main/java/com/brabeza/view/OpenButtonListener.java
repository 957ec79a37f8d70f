/*
 * Hands the Open entry's click and its event to the help menu panel this listener was built for;
 * that panel decides what opening does.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Open entry of the second menu: forwards the click to {@link HelpMenuPanel}.
 */
class OpenButtonListener implements ActionListener {

	private final HelpMenuPanel panel;

	OpenButtonListener(HelpMenuPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		HelpMenuPanel.openPressed(panel, event);
	}
}
