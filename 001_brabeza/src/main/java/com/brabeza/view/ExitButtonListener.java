/*
 * Sends the ribbon's exit button click, with its event, to the ribbon bar's static exit handler.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the ribbon window and ends the program.
 */
class ExitButtonListener implements ActionListener {

	private final RibbonBar panel;

	ExitButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleExit(panel, event);
	}
}
