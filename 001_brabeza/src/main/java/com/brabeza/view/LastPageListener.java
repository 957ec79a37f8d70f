/*
 * Forwards each click of the preview's last-page button to PageNavigatorPanel.forwardGotoLast for
 * the stored panel; the event is not passed on.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print preview's last-page button: shows the last page.
 */
class LastPageListener implements ActionListener {

	private final PageNavigatorPanel panel;

	LastPageListener(PageNavigatorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		PageNavigatorPanel.forwardGotoLast(panel);
	}
}
