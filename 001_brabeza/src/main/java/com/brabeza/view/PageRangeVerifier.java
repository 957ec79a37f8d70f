/*
 * Input verifier for the page range fields: a field passes only if it holds a page from 1 to the
 * model's total pages, and when the range button is selected and both fields hold numbers the
 * panel is told the range changed.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks the two page range fields of the page setup panel
 * ({@link PageSetupPanel}).
 */
class PageRangeVerifier extends InputVerifier {
	final PageSetupPanel panel;

	PageRangeVerifier(PageSetupPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean verify(JComponent input) {
		int page = pageNumber((JTextField) input);
		// Unparsable text counts as 0 and so fails here too; with 10 pages, 0 and 11 fail while 1
		// and 10 pass.
		if (page < 1 || page > panel.model.getTotalPages())
			return false;
		// The panel is told only after this field has passed, so a range edit is never reported
		// for a page out of bounds in the field being left.
		if (panel.pageRangeButton.isSelected()
				&& pageNumber(panel.pageRangeStartField) > 0
				&& pageNumber(panel.pageRangeEndField) > 0)
			PageSetupPanel.onPageRangeEdited(panel);
		return true;
	}

	/** The number in the field, or 0 when it holds none. */
	private static int pageNumber(JTextField field) {
		try {
			return Integer.parseInt(field.getText().trim());
		} catch (NumberFormatException nfe) {
			return 0;
		}
	}
}
