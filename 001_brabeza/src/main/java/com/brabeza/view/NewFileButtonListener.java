/*
 * Forwards a click on the ribbon's new-file button, with its event, to the ribbon, which shows the
 * File menu under it.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the File menu under the ribbon's quick-access new-file button.
 */
class NewFileButtonListener implements ActionListener {

	private final RibbonBar panel;

	NewFileButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleShowFileMenu(panel, event);
	}
}
