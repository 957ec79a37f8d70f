/*
 * Keeps the ribbon given at construction and hands each action event, with that ribbon, to the
 * static RibbonBar.handleSearch.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Searches for the text of the ribbon's search field when Enter is pressed in it.
 */
class TextFieldListener implements ActionListener {

	private final RibbonBar panel;

	TextFieldListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleSearch(panel, event);
	}
}
