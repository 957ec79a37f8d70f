/*
 * Acts only on SELECTED events, so the deselect event that comes with each change is ignored, and
 * passes the chosen item, cast to String, to PageSetupPanel.onMediaSelected.
 */
package com.brabeza.view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listens to the paper combo box of the page setup panel
 * ({@link PageSetupPanel}): the chosen paper gives the page size.
 */
class MediaSelectListener implements ItemListener {
	final PageSetupPanel panel;

	MediaSelectListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED)
			PageSetupPanel.onMediaSelected(panel, (String) e.getItem());
	}
}
