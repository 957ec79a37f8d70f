/*
 * Keeps its ribbon bar and passes each click and its event to the static
 * RibbonBar.handleShowHelpMenu.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the ribbon's second menu under its quick-access button.
 */
class SecondMenuButtonListener implements ActionListener {

	private final RibbonBar panel;

	SecondMenuButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleShowHelpMenu(panel, event);
	}
}
