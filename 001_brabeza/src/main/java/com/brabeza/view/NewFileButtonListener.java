package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the File menu under the ribbon's quick-access new-file button.
 */
class NewFileButtonListener implements ActionListener {

	private final RibbonPanel2 panel;

	NewFileButtonListener(RibbonPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonPanel2.handleShowFileMenu(panel, event);
	}
}
