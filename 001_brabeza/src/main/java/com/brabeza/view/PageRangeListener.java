/*
 * One listener serves both page range buttons: each click and its event go to the page setup
 * panel, which reacts to the chosen range.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the two page range buttons of the page setup panel
 * ({@link PageSetupPanel}): all pages, or the pages typed in the range fields.
 */
class PageRangeListener implements ActionListener {
	final PageSetupPanel panel;

	PageRangeListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupPanel.onPageRangeSelected(panel, e);
	}
}
