/*
 * Ignores slider events while the user is still dragging and calls PageSetupPanel.onScaleChanged
 * once the value settles. The panel is therefore updated once per drag, not on every step. The
 * event source must be a JSlider.
 */
package com.brabeza.view;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens to the scale slider of the page setup panel
 * ({@link PageSetupPanel}).
 */
class ScaleChangeListener implements ChangeListener {
	final PageSetupPanel panel;

	ScaleChangeListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void stateChanged(ChangeEvent e) {
		if (!((JSlider) e.getSource()).getValueIsAdjusting())
			PageSetupPanel.onScaleChanged(panel);
	}
}
