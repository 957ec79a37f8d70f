/*
 * Passes the Close button's action to PageNavigatorPanel.forwardClose for its own panel; the event
 * itself is not used.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print preview's Close button: closes the window.
 */
class PreviewCloseListener implements ActionListener {

	private final PageNavigatorPanel panel;

	PreviewCloseListener(PageNavigatorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		PageNavigatorPanel.forwardClose(panel);
	}
}
