package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Open entry of the second menu: forwards the click to {@link ToolbarPanel2}.
 */
class OpenButtonListener implements ActionListener {

	private final ToolbarPanel2 panel;

	OpenButtonListener(ToolbarPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel2.openPressed(panel, event);
	}
}
