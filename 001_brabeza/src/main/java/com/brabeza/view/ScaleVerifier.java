/*
 * Accepts the fit field only when its trimmed text parses as an integer of at least 1. Each
 * accepted check also notifies the panel through onFitChanged.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/** Checks the fit field of the page setup panel ({@link PageSetupPanel}). */
class ScaleVerifier extends InputVerifier {
	final PageSetupPanel panel;

	ScaleVerifier(PageSetupPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean verify(JComponent input) {
		int value;
		try {
			value = Integer.parseInt(((JTextField) input).getText().trim());
		} catch (NumberFormatException nfe) {
			return false;
		}
		// Zero and negative numbers fail just like text that is not a number: " 0 " parses to 0
		// and is rejected.
		if (value < 1)
			return false;
		PageSetupPanel.onFitChanged(panel);
		return true;
	}
}
