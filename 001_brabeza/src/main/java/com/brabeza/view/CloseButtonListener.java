package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close entry of the second menu: forwards the click to {@link ToolbarPanel2}.
 */
class CloseButtonListener implements ActionListener {

	private final ToolbarPanel2 panel;

	CloseButtonListener(ToolbarPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel2.closePressed(panel, event);
	}
}
