/*
 * Hands each action of the check box, with its event, to RibbonBar.handlePreview for the ribbon
 * bar it was created with; the listener keeps no other state.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the timeline's today marker as the ribbon's print tool bar check box says.
 */
class PreviewCheckBoxListener implements ActionListener {

	private final RibbonBar panel;

	PreviewCheckBoxListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handlePreview(panel, event);
	}
}
