package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the ribbon window and ends the program.
 */
class ZoomOutButtonListener implements ActionListener {

	private final RibbonBar panel;

	ZoomOutButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleExit(panel, event);
	}
}
