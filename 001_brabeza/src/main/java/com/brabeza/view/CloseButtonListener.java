/*
 * Ties a menu entry's clicks to one help menu panel by forwarding them to its static closePressed
 * handler.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close entry of the second menu: forwards the click to {@link HelpMenuPanel}.
 */
class CloseButtonListener implements ActionListener {

	private final HelpMenuPanel panel;

	CloseButtonListener(HelpMenuPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		HelpMenuPanel.closePressed(panel, event);
	}
}
