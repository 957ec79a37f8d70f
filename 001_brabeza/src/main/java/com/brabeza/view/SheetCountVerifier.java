/*
 * Accepts the copies field only when its trimmed text parses as an integer of at least one, and
 * tells the panel once it does.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks the copies field of the page setup panel ({@link PageSetupPanel}):
 * a whole number of at least one, which becomes the number of copies.
 */
class SheetCountVerifier extends InputVerifier {
	final PageSetupPanel panel;

	SheetCountVerifier(PageSetupPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean verify(JComponent input) {
		int sheets;
		try {
			// The cast expects the verifier to sit on a text field. For example, " 3 " trims to 3
			// and passes, while "0" or "abc" are rejected.
			sheets = Integer.parseInt(((JTextField) input).getText().trim());
		} catch (NumberFormatException nfe) {
			return false;
		}
		if (sheets < 1)
			return false;
		// The panel is notified only after the text has passed both checks.
		PageSetupPanel.onSheetsEdited(panel);
		return true;
	}
}
