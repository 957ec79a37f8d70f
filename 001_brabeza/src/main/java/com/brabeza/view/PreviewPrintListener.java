/*
 * Sends the Print button's action to PageNavigatorPanel.forwardPrint with the panel it was built
 * for; the event is ignored and the listener holds no other state.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print preview's Print button: takes the page setup and, if it is valid,
 * closes the window and prints.
 */
class PreviewPrintListener implements ActionListener {

	private final PageNavigatorPanel panel;

	PreviewPrintListener(PageNavigatorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		PageNavigatorPanel.forwardPrint(panel);
	}
}
