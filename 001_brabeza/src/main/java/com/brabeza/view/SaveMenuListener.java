package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save entry of the second menu: forwards the click to {@link ToolbarPanel2}.
 */
class SaveMenuListener implements ActionListener {

	private final ToolbarPanel2 panel;

	SaveMenuListener(ToolbarPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel2.savePressed(panel, event);
	}
}
