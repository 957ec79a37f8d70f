package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the ribbon window and ends the program.
 */
class ZoomOutButtonListener implements ActionListener {

	private final RibbonPanel2 panel;

	ZoomOutButtonListener(RibbonPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonPanel2.handleExit(panel, event);
	}
}
