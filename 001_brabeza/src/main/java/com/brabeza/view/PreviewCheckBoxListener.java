package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the timeline's today marker as the ribbon's print tool bar check box says.
 */
class PreviewCheckBoxListener implements ActionListener {

	private final RibbonPanel2 panel;

	PreviewCheckBoxListener(RibbonPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonPanel2.handlePreview(panel, event);
	}
}
