package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the timeline to landscape from the ribbon's print tool bar.
 */
class LandscapeButtonListener implements ActionListener {

	private final RibbonPanel2 panel;

	LandscapeButtonListener(RibbonPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonPanel2.handleLandscape(panel, event);
	}
}
