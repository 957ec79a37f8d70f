/*
 * Passes the ribbon's landscape button clicks straight to RibbonBar.handleLandscape, with the
 * stored ribbon bar and the original event.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the timeline to landscape from the ribbon's print tool bar.
 */
class LandscapeButtonListener implements ActionListener {

	private final RibbonBar panel;

	LandscapeButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleLandscape(panel, event);
	}
}
