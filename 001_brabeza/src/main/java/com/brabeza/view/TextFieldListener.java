package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Searches for the text of the ribbon's search field when Enter is pressed in it.
 */
class TextFieldListener implements ActionListener {

	private final RibbonPanel2 panel;

	TextFieldListener(RibbonPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonPanel2.handleSearch(panel, event);
	}
}
