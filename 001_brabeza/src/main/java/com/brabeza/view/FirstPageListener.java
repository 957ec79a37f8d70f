/*
 * Takes the print preview back to its first page, index 0, when the button is pressed.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print preview's first-page button: shows the first page.
 */
class FirstPageListener implements ActionListener {

	private final PageNavigatorPanel panel;

	FirstPageListener(PageNavigatorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Page indexes start at 0, so 0 is the first page.
		panel.setIndex(0);
	}
}
