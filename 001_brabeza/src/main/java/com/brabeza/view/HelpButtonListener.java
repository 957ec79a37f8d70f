/*
 * Passes each click on the second menu's help entry to HelpMenuPanel.helpPressed, together with
 * the panel it was built for, which runs that panel's help handler.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Help entry of the second menu: forwards the click to {@link HelpMenuPanel}.
 */
class HelpButtonListener implements ActionListener {

	private final HelpMenuPanel panel;

	HelpButtonListener(HelpMenuPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		HelpMenuPanel.helpPressed(panel, event);
	}
}
