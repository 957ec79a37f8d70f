/*
 * Forwards a click on the previous-page button to PageNavigatorPanel.forwardPreviousPage, together
 * with the navigator panel this listener was built for.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print preview's previous-page button: shows the page before.
 */
class PrevPageListener implements ActionListener {

	private final PageNavigatorPanel panel;

	PrevPageListener(PageNavigatorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		PageNavigatorPanel.forwardPreviousPage(panel);
	}
}
