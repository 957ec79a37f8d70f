package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Header line of the second menu: forwards the click to {@link ToolbarPanel2}.
 */
class HeaderButtonListener implements ActionListener {

	private final ToolbarPanel2 panel;

	HeaderButtonListener(ToolbarPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel2.headerPressed(panel, event);
	}
}
