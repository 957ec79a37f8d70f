/*
 * Passes each click on the second menu's header line to HelpMenuPanel.headerPressed, together with
 * the panel it was built for, which runs that panel's header handler.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Header line of the second menu: forwards the click to {@link HelpMenuPanel}.
 */
class HeaderButtonListener implements ActionListener {

	private final HelpMenuPanel panel;

	HeaderButtonListener(HelpMenuPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		HelpMenuPanel.headerPressed(panel, event);
	}
}
