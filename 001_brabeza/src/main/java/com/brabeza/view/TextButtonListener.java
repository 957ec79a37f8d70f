/*
 * Keeps the ribbon given at construction and hands each action event, with that ribbon, to the
 * static RibbonBar.handleSearchButton.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Searches for the text of the ribbon's search field when its button is pressed.
 */
class TextButtonListener implements ActionListener {

	private final RibbonBar panel;

	TextButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleSearchButton(panel, event);
	}
}
