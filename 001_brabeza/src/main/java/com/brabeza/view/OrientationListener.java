/*
 * One listener serves both orientation buttons; it hands each click and its event to the page
 * setup panel it was built for.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the portrait and landscape buttons of the page setup panel
 * ({@link PageSetupPanel}).
 */
class OrientationListener implements ActionListener {
	final PageSetupPanel panel;

	OrientationListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupPanel.onOrientationSelected(panel, e);
	}
}
