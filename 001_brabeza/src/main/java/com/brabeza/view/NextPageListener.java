/*
 * Forwards the next-page click to the page navigator this listener was built for, which moves the
 * preview one page on.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print preview's next-page button: shows the page after.
 */
class NextPageListener implements ActionListener {

	private final PageNavigatorPanel panel;

	NextPageListener(PageNavigatorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		PageNavigatorPanel.forwardNextPage(panel);
	}
}
