package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Export entry of the second menu: forwards the click to {@link ToolbarPanel2}.
 */
class ExportButtonListener implements ActionListener {

	private final ToolbarPanel2 panel;

	ExportButtonListener(ToolbarPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel2.exportPressed(panel, event);
	}
}
