/*
 * Tells the page setup panel, through its static handler, that the fit choice changed.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the fit combo box of the page setup panel
 * ({@link PageSetupPanel}).
 */
class FitModeListener implements ActionListener {
	final PageSetupPanel panel;

	FitModeListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupPanel.onFitChanged(panel);
	}
}
