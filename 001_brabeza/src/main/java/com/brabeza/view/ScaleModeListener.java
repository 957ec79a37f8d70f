/*
 * One listener serves both scale buttons. A click on the panel's percentRadio goes to
 * onScaleChanged; any other source is taken as the fit button and goes to onFitChanged.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the two scale buttons of the page setup panel
 * ({@link PageSetupPanel}).
 */
class ScaleModeListener implements ActionListener {
	final PageSetupPanel panel;

	ScaleModeListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == panel.percentRadio)
			PageSetupPanel.onScaleChanged(panel);
		else
			PageSetupPanel.onFitChanged(panel);
	}
}
