/*
 * Copies the tool bar check box's state into the shared print settings whenever it changes.
 */
package com.brabeza.view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows or hides the today marker of the timeline as the tool bar's check box says.
 */
class CheckBoxListener implements ItemListener {

	private final OrientationToolBar toolBar;

	CheckBoxListener(OrientationToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		// Reads the box rather than the event, so the setting matches what the box shows after the
		// change.
		PrintSettings.getInstance().setPreviewEnabled(OrientationToolBar.getCheckBox(toolBar).isSelected());
	}
}
