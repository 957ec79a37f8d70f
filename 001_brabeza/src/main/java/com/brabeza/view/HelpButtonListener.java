package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Help entry of the second menu: forwards the click to {@link ToolbarPanel2}.
 */
class HelpButtonListener implements ActionListener {

	private final ToolbarPanel2 panel;

	HelpButtonListener(ToolbarPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel2.helpPressed(panel, event);
	}
}
